package com.bravaren.v2.feature.belnorix.presentation.fragment

import com.bravaren.v2.app.core.domain.model.BookingData
import app.articles.ServiceCategory

/**
 * One-time UI events emitted by the service overview ViewModel and handled by [BelnoRixFragment].
 *
 * These events represent transient actions such as navigation triggers
 * or quick actions that are not part of the screen's ongoing state.
 * The Fragment observes these events and forwards them to its navigator.
 */
sealed class FragmentEvent {
    /**
     * Event emitted when the user closes the service overview,
     * indicating the overview screen should be dismissed.
     */
    object Close : FragmentEvent()

    /**
     * Event emitted when user click on quick action.
     * @param quickAction Category of service the user selected.
     * @param bookingData Booking details associated with the selected quick action.
     */
    data class QuickAction(
        val quickAction: ServiceCategory,
        val bookingData: BookingData
    ) : FragmentEvent()

    /**
     * One-time event emitted when a web page should be displayed.
     */
    data class Web(
        val url: String
    ) : FragmentEvent()

    /**
     * One-time event emitted when Add Services should be displayed.
     */
    data class AddService(
        val bookingData: BookingData
    ) : FragmentEvent()

    /**
     * One-time event emitted when the flow is done.
     */
    object Done: FragmentEvent()
}
