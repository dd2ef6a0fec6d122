/*
 * Models a rebooked journey as one of two variants, each wrapping its own data type and fixing a
 * private AirlineType. Because airline is declared in the body, it is left out of equals, hashCode
 * and toString.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonClass
import airline.AirlineType

sealed interface RebookedJourney {
    @JsonClass(generateAdapter = true)
    data class Bravaren(val data: RebookedJourneyDataBravaren) : RebookedJourney {
        private val airline: AirlineType = AirlineType.BRAVAREN
    }

    @JsonClass(generateAdapter = true)
    data class OtherAirline(val data: RebookedJourneyDataOtherAirline) : RebookedJourney {
        private val airline: AirlineType = AirlineType.OTHER_AIRLINE
    }
}
