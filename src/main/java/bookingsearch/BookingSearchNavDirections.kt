/*
 * Builds NavDirections for the three destinations reachable from booking search. Each private data
 * class holds its arguments, reports a fixed action id from ViewIds and packs them into a Bundle
 * on demand. The abstract outer class cannot be instantiated and only hosts the companion factory.
 */
package bookingsearch

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.BookingData
import java.time.LocalDate

/**
 * The directions out of the booking search screen. Only the factory builds them; each sets the
 * action id its destination is reached by in the navigation graph, and the argument keys that
 * destination's Args class reads.
 */
abstract class BookingSearchNavDirections private constructor() {
    /**
     * The companion is named factory, so callers can write
     * BookingSearchNavDirections.createToSelectAirport(...) or reach it as
     * BookingSearchNavDirections.factory.
     */
    companion object factory {
        /**
         * isForPickerMode is stored in the bundle under the key isResponsibleForNavToggle.
         */
        fun createToSelectAirport(
            streamId: String,
            isDepartureAirport: Boolean,
            otherAirport: Airport?,
            isForPickerMode: Boolean,
        ): NavDirections = ToSelectAirport(streamId, isDepartureAirport, otherAirport, isForPickerMode)

        /**
         * This screen passes no booking data, so the bookingData argument is always null from
         * here.
         */
        fun createToWebView(urlToLoad: String): NavDirections = ToEwWebView(urlToLoad, null)

        /**
         * The parameters are stored under different keys: clientId as streamId, originFlightDate
         * and returnFlightDate as departureDate and returnDate, isForOriginFlight as
         * isForDeparture and isForPickerMode as isResponsibleForNavToggle.
         */
        fun createToDateSelection(
            clientId: String,
            departureTlc: String,
            arrivalTlc: String,
            originFlightDate: LocalDate?,
            returnFlightDate: LocalDate?,
            airlineCode: String,
            currency: String?,
            isForOriginFlight: Boolean,
            isForPickerMode: Boolean,
        ): NavDirections = ToDateSelection(
            clientId, departureTlc, arrivalTlc, originFlightDate, returnFlightDate, airlineCode, currency,
            isForOriginFlight, isForPickerMode,
        )
    }

    /**
     * As a data class, two directions with equal arguments compare equal.
     */
    private data class ToSelectAirport(
        private val streamId: String,
        private val isDepartureAirport: Boolean,
        private val otherAirport: Airport?,
        private val isResponsibleForNavToggle: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.toSelectAirport
        /**
         * The getter builds a fresh Bundle on each read, so changing the returned bundle leaves
         * the directions unchanged.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("streamId", streamId)
                putBoolean("isDepartureAirport", isDepartureAirport)
                putParcelable("otherAirport", otherAirport)
                putBoolean("isResponsibleForNavToggle", isResponsibleForNavToggle)
            }
    }

    private data class ToEwWebView(
        private val urlToLoad: String,
        private val bookingData: BookingData?,
    ) : NavDirections {
        override val actionId: Int = ViewIds.toEwWebView
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("urlToLoad", urlToLoad)
                putParcelable("bookingData", bookingData)
            }
    }

    private data class ToDateSelection(
        private val streamId: String,
        private val departureAirportTlc: String,
        private val arrivalAirportTlc: String,
        private val departureDate: LocalDate?,
        private val returnDate: LocalDate?,
        private val airlineCode: String,
        private val currency: String?,
        private val isForDeparture: Boolean,
        private val isResponsibleForNavToggle: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.toDateSelection
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("streamId", streamId)
                putString("departureAirportTlc", departureAirportTlc)
                putString("arrivalAirportTlc", arrivalAirportTlc)
                // LocalDate is stored as Serializable, and a null date is put under its key as
                // null.
                putSerializable("departureDate", departureDate)
                putSerializable("returnDate", returnDate)
                putString("airlineCode", airlineCode)
                putString("currency", currency)
                putBoolean("isForDeparture", isForDeparture)
                putBoolean("isResponsibleForNavToggle", isResponsibleForNavToggle)
            }
    }
}
