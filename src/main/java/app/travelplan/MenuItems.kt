package app.travelplan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.deeplink.Deeplink.AppDeeplink
import app.destination.ui.AddBookingContract
import app.travel.model.JourneyLeg
import app.travel.model.TravelPlanState

/**
 * View model of the travel plan screen as its fragment sees it: the screen state and the screen's
 * actions. It observes the fragment's lifecycle to load the plan on start.
 */
abstract class MenuItems : ViewModel(), DefaultLifecycleObserver, AddBookingContract {

    abstract val state: LiveData<TravelPlanState>

    /** The loading error icon in the top bar was tapped: show its message. */
    abstract fun onLoadingErrorClicked()

    /** The loading error message was dismissed. */
    abstract fun onLoadingErrorDismissed()

    abstract fun onJourneySelected(selectedJourney: JourneyLeg)

    abstract fun onBoardingPassClicked(boardingPass: String?)

    abstract fun onAdditionalBaggageClicked()

    /** The empty travel plan's call to action: back to my trips. */
    abstract fun onGoToMyTripsClicked()

    abstract fun onMimeTixClicked(destinationAirportCode: String)

    abstract fun onIrregularityClicked(irregularity: String?)

    abstract fun onPromotionClicked(linkout: AppDeeplink)

    abstract fun onSupportAndContactClicked()

    abstract fun onWingsMagazineClicked()

    /** Retry after an error and pull to refresh. */
    abstract fun onRetryClicked()

    abstract fun onWingsBistroShopClicked()

    /** The feedback widget was tapped. */
    abstract fun onFeedbackClicked()
}
