/*
 * Routes the flight search screen to its follow-up destinations as a BookingNavigator. The
 * passenger bottom sheet is shown through the child fragment manager, while the airport and date
 * pickers and the web view are reached through the fragment's NavController, both pickers in
 * picker mode. In-app deeplinks go to a deeplink router. Search results are not a native screen:
 * the booking model becomes a query string inside the hosted deeplink page URL, with tracking and
 * language parameters added, and that URL opens in the web view.
 */
package app.navigation

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import app.analytics2.AdobeTracker
import app.analytics2.Transition2
import app.core.id.HostUrls
import app.core.id.LocaleHelper
import app.deeplink.DeepLinkNavigator
import app.deeplink.Deeplink
import app.flightsearch.LorroZaModel
import app.fragment.AppFragmentFactory
import app.flyup.FlyUpListener
import app.navigation.util.navigateSafelyByDirections
import app.passengers.BookingFunnelModel
import app.passengers2.SelectPassengersModel
import app.resources.ViewIds
import app.tracking2.ScreenName
import airport.state.SelectAirportModel
import bookingsearch.BookingNavigator
import bookingsearch.BookingSearchNavDirections
import database.AirlineCode
import passenger.select.PassengerSelectionSheet
import java.time.format.DateTimeFormatter

/**
 * Construction needs the fragment to already have a NavController, because the deeplink router
 * below looks it up eagerly during property initialisation and findNavController throws when none
 * exists.
 */
class SelectPassengersNavigator(
        childFragmentManager: FragmentManager,
        private val flyUpListener: FlyUpListener,
        private val activity: Activity,
        private val fragment: Fragment,
        private val passengerLimit: Int = ViewIds.defaultPassengerLimit
) : BookingNavigator {
    val fragmentManager: FragmentManager = childFragmentManager

    private val fragmentFactory by lazy { AppFragmentFactory() }
    private val deeplinkRouter = DeepLinkNavigator(fragment.findNavController())
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    override fun openPassengerSelection(model: SelectPassengersModel) {
        // The sheet is created by class name through the factory with the activity's class loader
        // and then cast, so the factory must return a PassengerSelectionSheet for that name. The
        // fly-up callback is attached to the transaction that show commits, so it runs once that
        // commit happens.
        fragmentFactory.instantiate(activity.classLoader, PassengerSelectionSheet::class.java.name)
                .run { this as PassengerSelectionSheet }
                .apply {
                    arguments = PassengerSelectionSheet.createArgs(model, isNavBarToggler = true)
                }
                .show(fragmentManager.beginTransaction().runOnCommit { flyUpListener.onFlyUp() }, null)
    }

    override fun openAirportSelection(model: SelectAirportModel) {
        fragment.findNavController().navigateSafelyByDirections(
                BookingSearchNavDirections.factory.createToSelectAirport(
                        model.clientId,
                        model.forDeparture,
                        model.otherAirport,
                        isForPickerMode = true
                )
        )
    }

    /**
     * Parameter order in the final URL is the search query, the tracking parameters, lng, and
     * s=app appended last.
     */
    override fun openSearchResults(model: BookingFunnelModel) {
        fragment.findNavController().navigateSafelyByDirections(BookingSearchNavDirections.factory.createToWebView(
            buildDeeplinkUrl(
                query = buildSearchQuery(model),
                screenChange = Transition2.ScreenChange(
                    originScreen = ScreenName.FLIGHT_SEARCH,
                    targetScreen = ScreenName.FIND_FLIGHT
                ),
            )
                .appendQueryParameter("s", "app")
                .toString()
        ))
    }

    override fun openDeeplink(deeplink: Deeplink.AppDeeplink) {
        deeplinkRouter.navigate(
                deeplink,
                Transition2.ScreenChange(
                        originScreen = ScreenName.FLIGHT_SEARCH,
                        targetScreen = ScreenName.SALES_TEASER
                )
        )
    }

    override fun openFlightDateSelection(model: LorroZaModel) {
        fragment.findNavController().navigateSafelyByDirections(
            BookingSearchNavDirections.factory.createToDateSelection(
                clientId = model.clientId,
                departureTlc = model.depTLC,
                arrivalTlc = model.arrTLC,
                originFlightDate = model.originFlightDate,
                returnFlightDate = model.returnFlightDate,
                airlineCode = model.airlineCode,
                currency = model.currency,
                isForOriginFlight = model.forOriginFlight,
                isForPickerMode = true
            )
        )
    }

    /**
     * Builds the query by hand, with no URL encoding. Example: one-way ABC to XYZ with 2 adults
     * and no children or infants gives o=ABC&d=XYZ&t=o&od=<yyyy-MM-dd date>&adt=2. A return trip
     * uses t=r and adds rd only when arrivalDate is set. Zero passenger counts are left out, and
     * ac is added only when the route flag is set.
     */
    private fun buildSearchQuery(model: BookingFunnelModel) = with(model) {
        "o=$departureAirportThreeLetterCode" +
                "&d=$arrivalAirportThreeLetterCode" +
                "&t=${if (isOneWay) "o" else "r"}" +
                "&od=${dateFormatter.format(departureDate)}" +
                (if (isOneWay) "" else arrivalDate?.run { "&rd=${dateFormatter.format(arrivalDate)}" } ?: "") +
                (if (passengerAdults == 0) "" else "&adt=$passengerAdults") +
                (if (passengerChildren == 0) "" else "&chd=$passengerChildren") +
                (if (passengerInfants == 0) "" else "&inf=$passengerInfants") +
                (if (isVoloteaRoute) "&ac=${AirlineCode.VOLOTEA.code}" else "")
    }

    /**
     * The raw query is placed straight after the page path, so buildUpon appends tracking and lng
     * after it.
     */
    private fun buildDeeplinkUrl(query: String, screenChange: Transition2) = Uri.parse("${HostUrls.getHostingUrl()}/services/ibe/deeplink.html?$query")
            .buildUpon()
            .also { AdobeTracker.appendTrackingParams(AdobeTracker.destinationName(screenChange), it) }
            .appendQueryParameter("lng", LocaleHelper.localeString)

}
