/*
 * Writes a booking's flights and one car rental to a calendar through CalendarEventWriter and
 * reports which part failed. determineCalendarScope reads the stored booking details from
 * BookingDetailsRepository and passes them to resolveCalendarScope, which adds the flight events
 * first and then the car rental events. The result is Success(Unit) when every attempted write
 * succeeded, and otherwise a Failure carrying a CalendarScope that names the failed part. Only the
 * stored copy is read, so the details written are whatever was saved earlier under the same
 * booking code and last name.
 */
package app.bookingdetails.calendar

import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.bookingdetails.data.model.FlightInfoCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarDropOffCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarDropOffItem
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarPickUpCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarPickUpItem
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success

class BookingCalendarSync(
    private val bookingDetailsRepository: BookingDetailsRepository,
    private val addBookingDetailsToCalendarUseCase: CalendarEventWriter,
) {

    /**
     * Failure payload that names the part of the calendar write that failed; ALL is also used when
     * the load itself fails.
     */
    enum class CalendarScope {
        FLIGHTS, CAR_RENTAL, ALL
    }

    private fun resolveCalendarScope(bookingDetails: BookingDetailsResponseModel?): Result2<Unit, CalendarScope> {
        // Walks every segment of every flight card, and all stops at the first write that is not
        // Success, so later segments are not added. With no flight cards the list is empty and all
        // gives true, while a null model gives false.
        val flightsAdded = bookingDetails?.cards
            ?.filterIsInstance<FlightInfoCardJson>()
            ?.flatMap { it.data.segments }
            ?.all { flight ->
                addBookingDetailsToCalendarUseCase.addFlightEvent(
                    flightNumber = flight.operator.flightNumber,
                    departureCode = flight.scheduledDepartureStation.code,
                    departureName = flight.scheduledDepartureStation.name,
                    destinationCode = flight.scheduledArrivalStation.code,
                    destinationName = flight.scheduledArrivalStation.name,
                    departureTime = flight.scheduledDepartureDateTime,
                    arrivalTime = flight.scheduledArrivalDateTime,
                    departureTimeAtStation = flight.scheduledDepartureDateTimeAtStation,
                    arrivalTimeAtStation = flight.scheduledArrivalDateTimeAtStation,
                ) is Success
            } ?: false

        // Only the first pick-up card is used, even when the booking has several.
        val carPickup: RentalCarPickUpItem? = bookingDetails?.cards
            ?.filterIsInstance<RentalCarPickUpCardJson>()
            ?.map { it.data }?.firstOrNull()

        // The drop-off must share the pick-up's booking code. With no pick-up, no drop-off or no
        // match, the car part is skipped and hasAddedCar stays true.
        val carDropoff: RentalCarDropOffItem? = bookingDetails?.cards
            ?.filterIsInstance<RentalCarDropOffCardJson>()
            ?.map { it.data }
            ?.firstOrNull { carPickup?.bookingCode == it.bookingCode }

        // A matching pick-up without a rental company counts as a failed car rental entry.
        val hasAddedCar = if (carPickup != null && carDropoff != null) {
            // The && short-circuits, so an empty or null company means the writer is never called.
            // For example, address "Main St 1" with station code ABC and name Airport gives the
            // start station "Main St 1 ABC (Airport)".
            !carPickup.rentalCarCompany.isNullOrEmpty() && addBookingDetailsToCalendarUseCase.addCarRentalEvents(
                bookingNumber = carPickup.bookingCode,
                rentalCompany = carPickup.rentalCarCompany,
                pickUpTime = carPickup.pickUpDateTime,
                startStation = carPickup.pickUpAddress + " ${carPickup.station.code} (${carPickup.station.name})",
                endStation = "${carDropoff.station.code} (${carDropoff.station.name})",
                dropOffTime = carDropoff.dropOffDateTime,
                pickUpTimeAtStation = carPickup.pickUpDateTimeAtStation,
                dropOffTimeAtStation = carDropoff.dropOffDateTimeAtStation,
            ) is Success
        } else true

        // A null model gives flightsAdded false and hasAddedCar true, so the result is
        // Failure(FLIGHTS).
        return if (flightsAdded && hasAddedCar) {
            Success(Unit)
        } else {
            // The failed part: FLIGHTS or CAR_RENTAL alone, or ALL when both failed.
            when {
                flightsAdded -> Failure(CalendarScope.CAR_RENTAL)
                hasAddedCar -> Failure(CalendarScope.FLIGHTS)
                else -> Failure(CalendarScope.ALL)
            }
        }
    }

    /**
     * A failed load is reported as ALL and no write is attempted.
     */
    suspend fun determineCalendarScope(bookingCode: String, lastName: String): Result2<Unit, CalendarScope> {
        return when (val result = bookingDetailsRepository.loadBookingDetails(bookingCode, lastName)) {
            is Success -> resolveCalendarScope(result.value)
            is Failure -> Failure(CalendarScope.ALL)
        }
    }
}
