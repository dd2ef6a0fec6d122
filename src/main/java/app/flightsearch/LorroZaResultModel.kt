/*
 * Pairs a currency with an optional origin flight date.
 */
package app.flightsearch

import java.time.LocalDate

data class LorroZaResultModel(
        val currency: String,
        val originFlightDate: LocalDate?)
