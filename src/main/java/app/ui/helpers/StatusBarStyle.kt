package app.ui.helpers

/**
 * Colour of the status bar icons: LIGHT icons for a dark background, DARK icons for a light one.
 */
enum class StatusBarStyle {
    LIGHT,
    DARK,
}
