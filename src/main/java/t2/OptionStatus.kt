package t2

/**
 * State of the search for alternatives to a disrupted booking, from the server's status code (see
 * toOptionStatus).
 */
enum class OptionStatus {
    ONGOING,
    FOUND_FLIGHT_ALTERNATIVE,
    NO_FLIGHT_ALTERNATIVE,
    DEFAULT,
    NOT_DEFINED,
    NO_CONFIRMATION_ID
}
