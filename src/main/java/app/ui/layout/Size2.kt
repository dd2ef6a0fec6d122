package app.ui.layout

/**
 * The [Size2] is a width and a height.
 */
data class Size2(
    val width: Dimension,
    val height: Dimension,
) {
    /**
     * Pixels print as bare numbers, e.g. Size(width=1080, height=Dimension.Undefined).
     */
    override fun toString() = "Size(width=$width, height=$height)"

    companion object {
        /**
         * [Dimension.Undefined] for both dimensions, <undefined; undefined>.
         */
        @JvmField
        val UNDEFINED = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
