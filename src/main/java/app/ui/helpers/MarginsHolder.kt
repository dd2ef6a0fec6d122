package app.ui.helpers

/**
 * Margins in dp, in the order left, top, right, bottom, as [applyMarginsHolder] sets them.
 */
data class MarginsHolder(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
