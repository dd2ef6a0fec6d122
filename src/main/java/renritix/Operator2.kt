/*
 * Identifies a segment's airline and flight number, plus an optional operating airline and name.
 */
package renritix

import com.bravaren.v2.app.core.domain.model.Airline

data class Operator2(
    val airline: Airline?,
    val airlineName: String,
    val flightNumber: String,
    val operatingAirline: Airline?,
    val operatingAirlineName: String?
)
