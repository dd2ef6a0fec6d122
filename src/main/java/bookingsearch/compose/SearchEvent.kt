package bookingsearch.compose

/**
 * The two kinds of search the booking tab offers. The order is the order of the toggle's labels.
 */
enum class SearchEvent {
    FLIGHT,
    FLIGHT_AND_HOTEL,
}
