package airline

/**
 * Which airline a rebooked journey was rebooked on; the label of the "type" field.
 */
enum class AirlineType {
    BRAVAREN,
    OTHER_AIRLINE,
}
