package mytrips.navigation

import android.content.Context
import app.travel2.Trip
import importantmessage.navigation.ImportantMessageNavigationData

/**
 * Where the my-trips screen leads: the trip's screens, the add-trip sheet, login, sharing and
 * settings.
 */
interface BookingActions {
    fun goToAddTrip()
    fun navigateToLogin()
    fun openAppDetailsSettings()
    fun openNewsMessage(messageId: Int)
    fun showImportantMessage(message: ImportantMessageNavigationData)
    fun openLinkedBooking(model: Trip)
    fun openBookingDetails(model: Trip, context: Context)
    fun openCheckIn(model: Trip)
    fun shareBooking(bookingCode: String, lastName: String)
    fun openHome()
    fun openRenriTixAssistance(model: Trip)
    fun openTravelPlan(bookingCode: String, bookingType: String)
    fun openSupport()
}
