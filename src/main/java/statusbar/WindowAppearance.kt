package statusbar

/**
 * Appearance of a window's system bars.
 */
interface WindowAppearance {
    /**
     * True asks for a light status bar, which draws dark icons.
     */
    fun setLightStatusBars(lightStatusBars: Boolean)
}
