/*
 * Describes one tagged bag: its identifier, an optional weight in kilograms, and a category from a
 * fixed set of baggage types.
 */
package app.boarding

data class BagTag(
    val id: String,
    val weightInKg: Double?,
    val baggageType: BaggageType,
) {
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
        UNKNOWN,
    }
}
