package passengers

/**
 * The most adults and children one online booking takes; more need the group booking form.
 * Infants travel on an adult's lap and do not count towards it.
 */
internal const val MAX_PASSENGERS_PER_BOOKING = 9

/**
 * At least one adult, no negative count, and adults and children together within
 * [MAX_PASSENGERS_PER_BOOKING].
 */
internal fun isValidAdultsAndChildren(adults: Int, children: Int): Boolean =
    adults >= 1 && children >= 0 && adults + children <= MAX_PASSENGERS_PER_BOOKING

/**
 * The adults and children rule plus no more infants than adults.
 */
internal fun isValidPassengerCounts(adults: Int, children: Int, infants: Int): Boolean =
    isValidAdultsAndChildren(adults, children) && infants in 0..adults
