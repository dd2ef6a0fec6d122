package app.ui.layout

/**
 * Relies on data-class equality, and Dimension.Undefined is a single object.
 */
object SizeChecks {

    /**
     * Checks whether dimensions of the given size are undefined.
     */
    fun isUndefined(size: Size2) = size == Size2.UNDEFINED
}
