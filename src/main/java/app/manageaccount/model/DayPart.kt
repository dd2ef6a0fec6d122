package app.manageaccount.model

/**
 * Declared in the order of the day; TimeOfDayProvider maps every time to exactly one value.
 */
internal enum class DayPart {
    MORNING,
    AFTERNOON,
    EVENING
}
