/*
 * Supplies My Trips analytics parameters: the base parameters of the MY_TRIPS screen, plus fare
 * and booking fields copied from the booking info carried by a tracking action. Each nested action
 * type pairs one AnalyticsEvent with a BookingTrackingInfo, and mapParams reads that info back
 * out. Callers must pass one of those nested actions to mapParams.
 */
package app.booking.ui

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction
import app.travel2.BookingTrackingInfo

class MyTripsTracker : ScreenInfo, AnalyticsParamsMapper {
    override val screen: ScreenName = ScreenName.MY_TRIPS

    /**
     * The getter runs on every read; mapParams reads it once and returns that same map after
     * adding its keys.
     */
    override val params: MutableMap<String, String>
        get() = with(AdobeTracker) { screen.screenParams() }

    override fun mapParams(trackingAction: TrackingAction) = params.apply {
        // Any TrackingAction that is not a BookingTrackingAction makes this cast throw
        // ClassCastException.
        val action = trackingAction as BookingTrackingAction
        // Five keys are written, all taken from bookingTrackingInfo, and any existing value under
        // the same key is replaced.
        put("ew.app.mytrips.booking.fare.type", action.bookingTrackingInfo.fareType)
        put("ew.app.mytrips.booking.fare.name", action.bookingTrackingInfo.fareName)
        put(
            "ew.app.mytrips.booking.fare.class.of.service",
            action.bookingTrackingInfo.fareClass
        )
        put("ew.app.mytrips.booking.fare.system", action.bookingTrackingInfo.fareSystem)
        put("ew.app.mytrips.booking.type", action.bookingTrackingInfo.bookingType)
    }

    /**
     * Sealed, so the set of booking actions is closed; the subclasses differ only in the event
     * they pass up.
     */
    sealed class BookingTrackingAction(
        override val event: AnalyticsEvent,
        val bookingTrackingInfo: BookingTrackingInfo
    ) : TrackingAction {

        class IrregAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.IRREG, bookingTrackingInfo)

        class TravelPlanAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.TRAVEL_PLAN, bookingTrackingInfo)

        class ImportantMessageAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(
                AnalyticsEvent.MY_TRIPS_IMPORTANT_MESSAGE_QUICK_ACTION,
                bookingTrackingInfo
            )

        class ShowLanleLorAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.SHOW_BOARDING_PASSES, bookingTrackingInfo)

        class CheckInAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.CHECK_IN, bookingTrackingInfo)

        class OpenBookingDetailsAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.OPEN_BOOKING_DETAILS_PAGE, bookingTrackingInfo)

        class BookingShareAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.BOOKING_DETAILS_SHARE_ACTION_CLICKED, bookingTrackingInfo)

        class BookingAddToCalendarAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.BOOKING_DETAILS_ADD_TO_CALENDAR_ACTION_CLICKED, bookingTrackingInfo)

        class BookingRemoveAction(bookingTrackingInfo: BookingTrackingInfo) :
            BookingTrackingAction(AnalyticsEvent.BOOKING_DETAILS_REMOVE_ACTION_CLICKED, bookingTrackingInfo)
    }
}
