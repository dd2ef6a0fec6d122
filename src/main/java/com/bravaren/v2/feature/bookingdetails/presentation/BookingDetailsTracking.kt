/*
 * Supplies analytics screen info and event parameters for the booking details page. The screen is
 * fixed to BOOKING_DETAIL_PAGE, and the nested enum links each tracked user action to its
 * AnalyticsEvent. mapParams sends any action through getPropertiesFor, which returns the same
 * screen-level params map.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import app.analytics2.AdobeTracker
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsParamsMapper
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName
import app.tracking2.TrackingAction

class BookingDetailsTracking : ScreenInfo, AnalyticsParamsMapper {
    private val page = ScreenName.BOOKING_DETAIL_PAGE

    enum class BookingDetailsAction(override val event: AnalyticsEvent) : TrackingAction {
        CHECK_IN_QUICK_ACTION_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_CHECK_IN_CLICKED
        ),
        BOARDING_PASSES_QUICK_ACTION_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_BOARDING_PASSES_CLICKED
        ),
        IRREGULARITY_QUICK_ACTION_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_IRREGULARITY_CLICKED
        ),
        FLIGHT_DETAIL_PAGE_QUICK_ACTION_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_FLIGHT_DETAIL_PAGE_CLICKED
        ),
        RENTAL_CAR_MANAGE(
            event = AnalyticsEvent.BOOKING_DETAILS_RENTAL_CAR_MANAGE_CLICKED
        ),
        RENTAL_CAR_GET_DIRECTIONS(
            event = AnalyticsEvent.BOOKING_DETAILS_RENTAL_CAR_GET_DIRECTIONS_CLICKED
        ),
        SHARE_ACTION_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_SHARE_ACTION_CLICKED
        ),
        ADD_TO_CALENDAR_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_ADD_TO_CALENDAR_ACTION_CLICKED
        ),
        REMOVE_CLICKED(
            event = AnalyticsEvent.BOOKING_DETAILS_REMOVE_ACTION_CLICKED
        ),
    }

    /**
     * The action is not read, so every action returns the same params map.
     */
    fun getPropertiesFor(action: BookingDetailsAction): Map<String, Any?> {
        return params
    }

    override val screen: ScreenName
        get() = page

    /**
     * The action must be a BookingDetailsAction; any other TrackingAction makes the cast throw
     * ClassCastException.
     */
    override fun mapParams(action: TrackingAction): Map<String, Any?> {
        return getPropertiesFor(action as BookingDetailsAction)
    }

    /**
     * Recomputed on every read by calling AdobeTracker's screenParams on the current screen.
     */
    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }
}
