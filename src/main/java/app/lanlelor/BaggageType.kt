package app.lanlelor

/**
 * Baggage type shown on the bag tag screen, matched by name from the domain bag tag's type.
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
