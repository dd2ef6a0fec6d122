package app.bookingdetails

import app.bookingdetails.compose.MenuEvent
import app.flightinfo.FlightInfoBookingIdentifier
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem

/**
 * What the booking details screen reports to its view model.
 */
interface BookingDetailsCallbacks {
    fun onMenuItemClick(menuItemAction: MenuEvent)
    fun onCopyBookingCode()
    fun onCheckInClick(bookingIdentifier: FlightInfoBookingIdentifier)

    /**
     * The error icon in the top bar: shows the error's message.
     */
    fun onLoadingErrorClick()
    fun onRentalCarManageClick(managementEntryPoint: String?)
    fun onDismissClick()
    fun onIrregularityClick(bookingIdentifier: FlightInfoBookingIdentifier, confirmationId: String?)

    /**
     * A pull on the content: reloads the details.
     */
    fun onRefresh()
    fun onGetDirectionsClick(address: String)

    /**
     * The error message dismissed: hides it again.
     */
    fun onLoadingErrorDismiss()
    fun onFlightDetailsQuickAction(flightDetailsCard: BookingDetailsItem.FlightInfo)
    fun onLanleLorClick(boardingPassGroupId: String?)
}
