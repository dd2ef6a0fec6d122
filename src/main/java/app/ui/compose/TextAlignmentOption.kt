package app.ui.compose

/**
 * Where a list item draws its dividers: above the row, below it, or on both sides.
 */
enum class TextAlignmentOption {
    TOP,
    BOTTOM,
    BOTH,
}
