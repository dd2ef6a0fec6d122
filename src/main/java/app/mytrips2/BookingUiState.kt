package app.mytrips2

/**
 * Which of the two booking lists a sync loads.
 */
enum class BookingUiState {
    UPCOMING,
    RECENT,
}
