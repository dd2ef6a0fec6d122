package app.ui.compose

/**
 * Alpha for the content of a button or tile: fully opaque while enabled, dimmed to the Material
 * disabled alpha otherwise.
 */
object ButtonAlphaHelper {
    private const val DISABLED_ALPHA = 0.38f

    fun alpha(enabled: Boolean): Float = if (enabled) 1f else DISABLED_ALPHA
}
