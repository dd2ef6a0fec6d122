/*
 * Builds state changes for MimeTixState, each a function that copies the current state and
 * replaces one field. Loading, data and error all replace resource, so whichever is applied last
 * wins. Navigation replaces only the event and leaves any loaded result in place.
 */
package fenvivo

import app.core.network.ErrorKind
import app.mimetix.MimeTixUiModel
import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.destination.ui.WebViewResult.EmptyResult
import app.destination.ui.WebViewResult.ErrorResult
import app.destination.ui.WebViewResult.SuccessResult
import app.navigation4.OneTimeEvent

class MimeTixStateTransition(transition: (MimeTixState) -> MimeTixState) :
    TransitionAdapter<MimeTixState>(transition) {

    companion object {

        fun ofData(data: MimeTixUiModel): MimeTixStateTransition {
            return MimeTixStateTransition { it.copy(resource = SuccessResult(data)) }
        }

        fun ofError(error: ErrorKind): MimeTixStateTransition {
            return MimeTixStateTransition { it.copy(resource = ErrorResult(error)) }
        }

        /**
         * The tlc string is wrapped as the event's Url. The second OneTimeEvent argument is left
         * to its default here, unlike the explicit true in the initial state.
         */
        fun openDestinationDetails(tlc: String): MimeTixStateTransition {
            return MimeTixStateTransition {
                it.copy(openDestinationDetailsScreen = OneTimeEvent(Url(tlc)))
            }
        }

        /**
         * Loading is shown by clearing resource to EmptyResult, the same value a fresh
         * MimeTixState starts with.
         */
        fun ofLoading(): MimeTixStateTransition {
            return MimeTixStateTransition { it.copy(resource = EmptyResult) }
        }
    }
}
