/*
 * Holds a one-shot flag that is set when the call center should open.
 */
package app.renritix.assistance

internal data class RenriTixAssistanceSupportAndContactUiState(
    val navigateToCallCenter: Boolean = false
)
