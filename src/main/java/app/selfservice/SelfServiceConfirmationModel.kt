/*
 * Serializable pairing of the chosen trip action, which may be null, with the cancelled leg.
 */
package app.selfservice

import java.io.Serializable

data class SelfServiceConfirmationModel(
    val selectedOption: TripAction?,
    val cancelledFlight: Leg
) : Serializable
