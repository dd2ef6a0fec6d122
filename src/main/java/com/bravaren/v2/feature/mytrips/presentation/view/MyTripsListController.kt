/*
 * Builds the My Trips list as Epoxy models from the upcoming trips, recent trip groups and errors
 * given at construction. buildModels adds a header and footer first, then one item per error, then
 * either an empty-state item or the trips. The lists are fixed for the life of a controller, so
 * new data needs a new controller. The click callbacks pass unchanged to the items that fire them.
 */
package com.bravaren.v2.feature.mytrips.presentation.view

import base.client.mobile.core.common.presentation.component.ControllerItem.Companion.addIn
import base.client.mobile.core.common.presentation.component.DisplayFooterItem
import base.client.mobile.core.common.presentation.component.DisplayHeaderItem
import base.client.mobile.core.common.presentation.component.EmptyZoneItem
import base.client.mobile.core.common.presentation.component.Rect
import base.client.mobile.feature.mytrips.domain.model.ErrorType
import base.client.mobile.feature.mytrips.domain.model.MyTrip
import base.client.mobile.feature.mytrips.domain.model.MyTripAction
import base.client.mobile.feature.mytrips.domain.model.RecentTrips
import base.client.mobile.feature.mytrips.domain.model.UpcomingTrip
import com.airbnb.epoxy.EpoxyController
import com.renrilor.android.R

class MyTripsListController(
    private val upcomingTrips: List<UpcomingTrip>,
    private val recentTrips: List<RecentTrips>,
    private val errors: List<ErrorType>,
    private val errorMessageClickListener: (String) -> Unit,
    private val myTripClickListener: (MyTrip) -> Unit,
    private val myTripActionClickListener: (MyTrip, MyTripAction) -> Unit,
    private val headerButtonClickListener: () -> Unit

) : EpoxyController() {

    override fun buildModels() {

        addHeader(upcomingTrips.isNotEmpty(), headerButtonClickListener)

        showErrorMessages()

        // The empty view replaces only the trips, because the header and errors are already added.
        // With both lists empty and one OFFLINE error, the order is header, footer, error item,
        // empty view.
        if (upcomingTrips.isEmpty() && recentTrips.isEmpty()) {
            showEmptyView()
            return
        }

        // Upcoming trips need no guard, since an empty list adds nothing here. The recent-trips
        // check keeps the subheadline from showing with no groups under it.
        showUpcomingTrips()
        if (recentTrips.isNotEmpty()) {
            showRecentTrips()
        }
    }

    private fun addHeader(hasUpcomingTrips: Boolean, onButtonClick: () -> Unit) {
        // Only upcoming trips pick the headline; recent trips do not affect it.
        val headlineRes = if (hasUpcomingTrips)
            R.string.mytrips_header_headline_upcomingtrip
        else
            R.string.mytrips_header_headline_noupcomingtrip

        DisplayHeaderItem(
            DisplayHeaderItem.Content(
                headlineRes = headlineRes,
                headerBackground = R.drawable.mytrips_header_background,
                headerBackgroundOverlayAlpha = 0F,
                buttonHeadlineRes = R.string.mytrips_cta_addtrip,
                buttonClickListener = onButtonClick
            ),
            DisplayHeaderItem.Style()
        ).addIn(this)
        // The footer item is added straight after the header, so it comes before the errors and
        // trips.
        DisplayFooterItem.addIn(this)
    }

    /**
     * Each error type maps to fixed title, description and icon resources; the when lists only
     * OFFLINE.
     */
    private fun mapErrorMessage(errorType: ErrorType): ErrorMessageItem.Content = when (errorType) {
        ErrorType.OFFLINE -> {
            @Suppress("SpellCheckingInspection")
            ErrorMessageItem.Content(
                titleRes = R.string.stateinformation_title_client_offline,
                descriptionRes = R.string.stateinformation_description_client_offline,
                iconRes = R.drawable.ic_sync_sync,
                time = "TODO"
            )
        }
    }

    private fun showEmptyView() {
        EmptyZoneItem(
            headline = R.string.mytrips_emptycase_headline,
            description = R.string.mytrips_emptycase_description,
            drawableRes = R.drawable.mocked_icon_no_shopping_cart_dark,
            contentPadding = Rect(24, 24, 24, 0)
        ).addIn(this)
    }

    private fun showErrorMessages() {
        errors.forEach {
            ErrorMessageItem(mapErrorMessage(it), errorMessageClickListener).addIn(this)
        }
    }

    private fun showUpcomingTrips() {
        upcomingTrips.forEach {
            UpcomingTripItem(it, myTripClickListener, myTripActionClickListener).addIn(this)
        }
    }

    private fun showRecentTrips() {
        RecentTripsHeaderItem(R.string.mytrips_subheadline_recenttrips).addIn(this)
        // flatMap runs lazily as forEach pulls items, so each group's header item is added just
        // before that group's trips. Two groups with two and one trips give header, trip, trip,
        // header, trip. A group with no trips still adds its header.
        recentTrips.asSequence()
            .flatMap {
                RecentTripItem(it.header).addIn(this)
                it.trips
            }.forEach {
                MyTripItem(it, myTripClickListener).addIn(this)
            }
    }
}
