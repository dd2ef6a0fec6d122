package app.ui.layout

/**
 * Dimension is given dimension, e.g. width or height.
 */
sealed class Dimension {

    /**
     * A dimension, in pixels.
     */
    data class Pixels(val px: Int) : Dimension() {
        init {
            // Zero and negative pixel counts are rejected; use Undefined for an unspecified size.
            require(px > 0) { "px must be > 0." }
        }

        override fun toString() = px.toString()
    }

    /**
     * "Undefined" is equivalent to "not specified".
     */
    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
