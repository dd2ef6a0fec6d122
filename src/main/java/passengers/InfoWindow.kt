package passengers

/**
 * The notices the passenger picker shows under the counters when a change was refused.
 */
enum class InfoWindow {
    /** More adults and children than can be booked online: a group booking is needed. */
    GROUP_BOOKING,

    /** More infants than adults: each infant travels on an adult's lap. */
    TRAVELING_WITH_INFANTS,
}
