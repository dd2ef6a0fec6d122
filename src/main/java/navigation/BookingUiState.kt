/*
 * Turns the travel plan's navigation requests into actions. Most go through the fragment's
 * NavController with the generated TravelPlanFragmentDirections; the magazine, the bistro PDF and
 * the baggage link instead start activities from the fragment. Each method that takes a Parcelable
 * casts it to the one type it expects, so any other type throws ClassCastException before anything
 * opens.
 */
package navigation

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.deeplink.DeepLinkNavigator
import app.deeplink.Deeplink
import app.destination.ui.Url
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds
import app.travel.model.TravelPlanBoardingPassNavigationData
import app.travel.model.TravelPlanBookAdditionalBaggageNavigationData
import app.travel.model.TravelPlanIrregNavigationData
import app.travelplan.nav.TravelPlanFragmentDirections
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.app.core.presentation.customview.activity.EWWebViewFragment
import com.renrilor.android.R
import intents.createUrlIntent

/**
 * Navigation out of the travel plan. The NavController and context are looked up on each call, so
 * the fragment must be attached.
 */
class BookingUiState(private val fragment: Fragment) {

    private val navController: NavController
        get() = fragment.findNavController()

    /**
     * The boarding pass group of the shown journey, or the boarding pass overview when the journey
     * has none.
     */
    fun navigateToLanleLor(data: Parcelable) {
        val groupId = (data as TravelPlanBoardingPassNavigationData).getBoardingPassGroupId()
        // A null group id chooses the overview; both branches pass popToMyTripsOnClose = true.
        val directions = if (groupId != null) {
            TravelPlanFragmentDirections.toBoardingPassDetails(
                boardingPassGroupId = groupId,
                closeOnBackNavigation = false,
                popToMyTripsOnClose = true,
            )
        } else {
            TravelPlanFragmentDirections.toBoardingPassOverview(
                syncAccountBookings = false,
                popToMyTripsOnClose = true,
                showBackButton = true,
            )
        }
        navController.navigateSafelyByDirections(directions)
    }

    fun navigateToMyTrips() {
        // With inclusive false, every entry above my trips is popped and my trips stays on top; if
        // my trips is not on the back stack, popBackStack returns false and nothing is popped.
        navController.popBackStack(ViewIds.myTrips, false)
    }

    fun navigateToIrreg(data: Parcelable) {
        // All five booking fields of the irregularity data go to the assistance screen, which is
        // told to close on back navigation.
        val irreg = data as TravelPlanIrregNavigationData
        navController.navigateSafelyByDirections(
            TravelPlanFragmentDirections.toRenriTixAssistance(
                internalBookingCode = irreg.getBookingCode(),
                tourOperatorCode = irreg.getTourOperatorCode(),
                bookingType = irreg.getBookingType(),
                lastName = irreg.getLastName(),
                journeyNumber = irreg.getJourneyNumber(),
                closeOnBackNavigation = true,
            )
        )
    }

    /**
     * Extra baggage is booked in the add-services pages of the in-app web view.
     */
    fun navigateToBookAdditionalBaggage(data: Parcelable) {
        val booking = data as TravelPlanBookAdditionalBaggageNavigationData
        // The add-services deep link is built by the web view fragment; BookingData takes booking
        // code, tour operator booking code and last name in that order.
        val url = EWWebViewFragment.buildDeepLinkUri(EWWebViewFragment.DeepLinkPage.addServices).toString()
        navController.navigateSafelyByDirections(
            TravelPlanFragmentDirections.toEwWebView(
                url,
                BookingData(booking.getBookingCode(), booking.getTourOperatorBookingCode(), booking.getLastName()),
            )
        )
    }

    fun navigateToWingsMagazin() {
        // An external intent through startActivity, so the travel plan's back stack is left as it
        // is.
        fragment.startActivity(createUrlIntent(fragment.getString(R.string.wings_magazine_url)))
    }

    fun navigateToPromotion(data: Parcelable) {
        // A new DeepLinkNavigator wraps the current controller on each call; data must be an
        // AppDeeplink.
        DeepLinkNavigator(navController).navigate(data as Deeplink.AppDeeplink)
    }

    /**
     * Opens the downloaded bistro menu in the installed PDF viewer.
     */
    fun navigateToWingsBistro(data: Parcelable) {
        // The read-permission flag lets the app that receives the intent read the Uri.
        // startActivity throws ActivityNotFoundException when no installed app handles
        // application/pdf.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(data as Uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(intent)
    }

    /**
     * The flight guide of the journey's destination.
     */
    fun navigateToMimeTix(data: Parcelable) {
        // data must be a Url whose value is a String; that string is used as the airport code.
        val airportCode = (data as Url).value as String
        navController.navigateSafelyByDirections(DestinationDirections.create(airportCode))
    }

    fun navigateToFeedback() {
        // The form id comes from string resources, and the travel plan id is passed as the
        // destination for when the feedback screen closes.
        navController.navigateSafelyByDirections(
            TravelPlanFragmentDirections.toFeedbackFragment(
                lorroviaFormId = fragment.getString(R.string.global_lorrovia_formid),
                navDestinationIdWhenClosed = R.id.travel_plan,
            )
        )
    }

    fun navigateToSupportAndContact() {
        navController.navigateSafelyByDirections(TravelPlanFragmentDirections.toDefaultActionOne())
    }

    fun navigateToBaggageMoreInfoLink(url: String) {
        // The URL is passed to createUrlIntent as given, with no check.
        fragment.startActivity(createUrlIntent(url))
    }

    fun close() {
        // Goes up one level from the travel plan in the navigation graph.
        navController.navigateUp()
    }
}
