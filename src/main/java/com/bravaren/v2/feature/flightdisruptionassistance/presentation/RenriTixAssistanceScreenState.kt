/*
 * Immutable snapshot of the alternatives screen, where navigateToCallCenter starts false and stays
 * raised after a call-center click until it is consumed.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

data class RenriTixAssistanceScreenState(
    val alternatives: RenriTixAssistanceUiState.Alternatives,
    val showFeedbackButton: Boolean,
    val navigateToCallCenter: Boolean = false,
) {
    override fun toString(): String =
        "RenriTixAssistanceAlternativesUiState(alternatives=$alternatives, " +
            "showFeedbackButton=$showFeedbackButton, navigateToCallCenter=$navigateToCallCenter)"
}
