package app.mytrips.compose

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * The add-trip flow's second screen, the notification-permission step, reached with the booking
 * code of the added trip in its route.
 */
object PostNotificationsPermissionDestination {
    private const val BASE_ROUTE = "postNotificationsPermission"
    private const val BOOKING_CODE = "addedTripBookingCode"

    fun route(): String = "$BASE_ROUTE/{$BOOKING_CODE}"

    fun arguments(): List<NamedNavArgument> = listOf(navArgument(BOOKING_CODE) { type = NavType.StringType })

    fun bookingRoute(addedTripBookingCode: String): String = "$BASE_ROUTE/$addedTripBookingCode"

    fun routeFrom(backStackEntry: NavBackStackEntry): String =
        backStackEntry.arguments?.getString(BOOKING_CODE).orEmpty()
}
