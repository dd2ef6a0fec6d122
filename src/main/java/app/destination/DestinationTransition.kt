/*
 * Builds the state changes for the destination screen: each factory returns a
 * DestinationTransition wrapping a function that copies the current DestinationInfoState and
 * replaces one field.
 */
package app.destination

import app.content.DestinationInfoDomainModel
import app.core.network.ErrorKind
import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.destination.ui.WebViewResult
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

class DestinationTransition(transition: (DestinationInfoState) -> DestinationInfoState) : TransitionAdapter<DestinationInfoState>(transition) {
    companion object Factory {
        fun content(content: DestinationInfoDomainModel) =
                DestinationTransition { it.copy(resource = WebViewResult.SuccessResult(content)) }

        fun error(error: ErrorKind) = DestinationTransition { it.copy(resource = WebViewResult.ErrorResult(error)) }

        /**
         * Loading reuses EmptyResult, so a loading state has the same resource value as the
         * initial state.
         */
        fun loading() = DestinationTransition { it.copy(resource = WebViewResult.EmptyResult) }

        fun navigateBack() = DestinationTransition { it.copy(navigateBack = OneTimeAction()) }

        /**
         * The link event is created with handled = false, unlike the default in
         * DestinationInfoState, so it counts as pending.
         */
        fun openLink(link: String) = DestinationTransition { it.copy(openExternalLink = OneTimeEvent(Url(link), handled = false)) }
    }
}
