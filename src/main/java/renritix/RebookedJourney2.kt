/*
 * Models a rebooking either on the own airline, with segments, or on another airline.
 */
package renritix

sealed interface RebookedJourney2 {
    data class OwnAirline(
        val passengerNames: List<String>,
        val segments: List<RebookedSegment2>
    ) : RebookedJourney2 {
        /**
         * toString prints a fixed label in place of the class name OwnAirline.
         */
        override fun toString(): String =
            "Bravaren(passengerNames=$passengerNames, segments=$segments)"
    }

    data class OtherAirline(
        val passengerNames: List<String>,
        val confirmationEmailAddress: String?
    ) : RebookedJourney2
}
