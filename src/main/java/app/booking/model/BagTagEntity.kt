/*
 * Holds one bag tag tied to a boarding pass by its id, with an optional weight in kilograms and
 * one of a fixed set of baggage kinds.
 */
package app.booking.model

data class BagTagEntity(
    val id: String,
    val boardingPassId: String,
    val weightInKg: Double?,
    val baggageType: BaggageType
) {
    /**
     * Enum representing various types of baggage.
     */
    enum class BaggageType {
        BIKE,
        BUGGY,
        GATE_BAGGAGE,
        GOLF,
        HAND_BAGGAGE,
        LOWER_FEE_CHARGE,
        SKI,
        SPORT_EQUIPMENT,
        STANDARD,
        WHEELCHAIR,
        WHEELCHAIR_MANUALLY,
        WEAPON,
        UNKNOWN
    }
}
