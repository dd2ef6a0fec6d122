package app.travel.model

import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel
import kotlinx.parcelize.Parcelize

/**
 * The travel plan screen: what it shows, and the one-time navigation requests the fragment acts on.
 * Each event carries the data its destination needs.
 */
@Parcelize
data class TravelPlanState(
    val uiModel: TravelPlanUiModel,
    /** The boarding pass of the shown journey: [TravelPlanBoardingPassNavigationData]. */
    val lanleLorEvent: OneTimeEvent? = null,
    val myTripsAction: OneTimeAction? = null,
    /** The disruption help of the shown journey: [TravelPlanIrregNavigationData]. */
    val irregEvent: OneTimeEvent? = null,
    /** Booking more baggage: [TravelPlanBookAdditionalBaggageNavigationData]. */
    val bookAdditionalBaggageEvent: OneTimeEvent? = null,
    val wingsMagazinAction: OneTimeAction? = null,
    /** The promotion card's link: an app deeplink. */
    val promotionEvent: OneTimeEvent? = null,
    /** The downloaded bistro menu: the content Uri of the PDF. */
    val wingsBistroEvent: OneTimeEvent? = null,
    /** The flight guide of the destination: its airport code in a Url. */
    val mimeTixEvent: OneTimeEvent? = null,
    val feedbackAction: OneTimeAction? = null,
    val supportAction: OneTimeAction? = null,
) : Parcelable
