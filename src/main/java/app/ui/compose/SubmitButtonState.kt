package app.ui.compose

/**
 * State of a submit button: [ENABLED] takes clicks, [DISABLED] is greyed out, and [LOADING] shows
 * the animated loading label and takes no clicks.
 */
enum class SubmitButtonState {
    ENABLED,
    DISABLED,
    LOADING,
}
