package app.travel

/**
 * State of one flight of the travel plan, as the travel plan response and the stored segments name
 * it.
 */
enum class FlightState {
    ON_TIME,
    DELAYED,
    CANCELLED,
    DIVERTED,
    ARRIVED_ON_TIME,
    ARRIVED_DELAYED,
    UNKNOWN,
}
