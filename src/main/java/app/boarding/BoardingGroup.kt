package app.boarding

/**
 * Boarding group of a boarding pass, parsed from the API by constant name.
 */
enum class BoardingGroup {
    GROUP_1,
    GROUP_2
}
