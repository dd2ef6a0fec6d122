/*
 * Helpers shared by the SearchAction reducers: they clear date fields, filter and set errors,
 * check airports and date order, and turn stored searches into cards. Each one returns a new value
 * or state copy.
 */
package app.booking.search

import com.bravaren.v2.app.core.domain.model.Airport
import app.core.id.HostUrls
import app.passengers.LastSearch
import app.passengers.LastSearchList
import app.search.domain.LastSearchDomain
import java.time.LocalDate

/**
 * Used by the swap and error actions; airports and passenger counts are kept.
 */
internal fun BookingSearchState.resetSearchState(): BookingSearchState = copy(
    originFlightDate = null,
    returnFlightDate = null,
    currency = null
)

/**
 * Only the two route errors become null; null and RETURN_DATE_INVALID pass through unchanged.
 */
internal fun filterRouteError(
    error: BookingSearchState.BookingSearchErrorMessage?
): BookingSearchState.BookingSearchErrorMessage? =
    if (error in listOf(
            BookingSearchState.BookingSearchErrorMessage.INVALID_ROUTE,
            BookingSearchState.BookingSearchErrorMessage.ROUTE_CHECK_FAILED
        )
    ) null
    else error

/**
 * An airport with an empty three-letter code counts as missing.
 */
internal fun hasValidAirport(airport: Airport?): Boolean =
    airport != null && airport.threeLetterCode.isNotEmpty()

/**
 * Equal dates count as invalid: 12 May with 12 May gives true.
 */
internal fun isInvalidDateRange(
    origin: LocalDate?,
    returnDate: LocalDate?
): Boolean = origin == null || returnDate == null || !returnDate.isAfter(origin)

/**
 * Setting an error also stops the loader and clears the arrival airport, while the departure
 * airport stays.
 */
internal fun BookingSearchState.withError(
    error: BookingSearchState.BookingSearchErrorMessage
): BookingSearchState = copy(
    showRouteCheckLoader = false,
    errorMessage = error,
    arrAirport = null,
)

/**
 * The route label joins the two airport names with a dash, and the image path uses the
 * destination's three-letter code.
 */
internal fun List<LastSearchDomain>.toDestinationCards(): LastSearchList =
    LastSearchList(map { search ->
        LastSearch(
            route = "${search.airportFrom.name} - ${search.airportTo.name}",
            passengers = search.passengers,
            destinationImageUrl = "${HostUrls.HOSTING_URL}/content/dam/example-airline/mobileapps/destinationimages/${search.airportTo.threeLetterCode}/Small.jpg"
        )
    })

internal fun validateReturnDate(
    originFlightDate: LocalDate?,
    returnFlightDate: LocalDate?,
    currentError: BookingSearchState.BookingSearchErrorMessage?
): BookingSearchState.BookingSearchErrorMessage? {
    // With the arguments swapped this holds when a date is missing or the origin date is not after the return date
    val isOrderValid = isInvalidDateRange(returnFlightDate, originFlightDate)

    // A RETURN_DATE_INVALID error is removed once the order passes, while any other current error
    // is kept.
    return when {
        !isOrderValid -> BookingSearchState.BookingSearchErrorMessage.RETURN_DATE_INVALID
        currentError == BookingSearchState.BookingSearchErrorMessage.RETURN_DATE_INVALID -> null
        else -> currentError
    }
}
