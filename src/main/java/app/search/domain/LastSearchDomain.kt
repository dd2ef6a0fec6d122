/*
 * Groups a passenger count with the origin and destination airports as one value.
 */
package app.search.domain

import app.passengers.PassengersCount
import com.bravaren.v2.app.core.domain.model.Airport

data class LastSearchDomain(
    val passengers: PassengersCount,
    val airportFrom: Airport,
    val airportTo: Airport
)
