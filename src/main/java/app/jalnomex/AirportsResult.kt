/*
 * Models an airports outcome as one of two cases: Success with a list, or Error with an
 * AirportErrorType.
 */
package app.jalnomex

internal sealed class AirportsResult {
    data class Success(val airports: List<Any?>) : AirportsResult()

    data class Error(val error: AirportErrorType) : AirportsResult()
}
