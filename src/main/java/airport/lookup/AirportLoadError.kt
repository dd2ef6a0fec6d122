package airport.lookup

/**
 * Why the nearby airports could not be shown; each has its own message in the airport picker.
 */
enum class AirportLoadError {
    GENERIC,
    NO_RESULTS
}
