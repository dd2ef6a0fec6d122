package app.lanlelor

/**
 * Marks a boarding pass group that can no longer be used: its banner and dimming on the details
 * screen.
 */
enum class HighlightState {
    Expired,
    Cancelled
}
