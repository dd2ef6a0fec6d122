/*
 * Parts of the day, as chosen by TimeOfDayProvider from clock time.
 */
package app.manageaccount.model

enum class DayPart {
    MORNING,
    AFTERNOON,
    EVENING
}
