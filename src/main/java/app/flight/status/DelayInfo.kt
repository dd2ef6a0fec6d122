/*
 * Sorts a flight's delay into early, small or big from its status and an early flag; departure and
 * arrival differ only in which flag is passed.
 */
package app.flight.status

interface DelayInfo {
    val status: FlightStatus
    fun isEarly(): Boolean
    fun isEarlyArrival(): Boolean

    enum class DelayType { Early, SmallDelay, BigDelay }

    object DelayTypeResolver {
        fun resolveDelayType(info: DelayInfo): DelayType =
            resolveType(info, info.isEarly())

        fun resolveArrivalDelayType(info: DelayInfo): DelayType =
            resolveType(info, info.isEarlyArrival())

        // Being early wins; otherwise the flight status picks a small or a big delay.
        private fun resolveType(info: DelayInfo, isEarly: Boolean): DelayType = when {
            isEarly -> DelayType.Early
            // When not early, OnTime, Cancelled and Diverted give SmallDelay, while Landed,
            // Boarding, Rerouted and Unknown give BigDelay.
            info.status == FlightStatus.OnTime || info.status.isDisrupted -> DelayType.SmallDelay
            else -> DelayType.BigDelay
        }
    }
}
