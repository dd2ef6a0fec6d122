package app.boarding

/**
 * Fare of a boarding pass, parsed from the API by constant name; BIZclass keeps its mixed case.
 */
enum class ClassType {
    BASIC,
    SMART,
    BIZclass,
    TOUROP
}
