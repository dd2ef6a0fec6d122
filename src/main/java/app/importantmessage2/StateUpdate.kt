/*
 * Defines the state transitions behind the important-message navigation. The private constructor
 * means updates come only from the two factory functions, each of which copies the current state
 * with new one-shot values.
 */
package app.importantmessage2

import app.destination.ui.TransitionAdapter
import app.destination.ui.Url
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

class StateUpdate private constructor(
    updateState: Function1<ImportantMessageUiState, ImportantMessageUiState>
) : TransitionAdapter<ImportantMessageUiState>(updateState) {

    companion object StateUpdateFactory {

        fun setNavigateToReadMore(destinationId: Int): StateUpdate {
            // A fresh OneTimeAction also replaces the close action; for a readMoreId of 5 the
            // event wraps Url(5).
            return StateUpdate {
                it.copy(
                    navigateClose = OneTimeAction(),
                    navigateToReadMore = OneTimeEvent(Url(destinationId))
                )
            }
        }

        fun setNavigateClose(): StateUpdate {
            return StateUpdate {
                it.copy(
                    navigateClose = OneTimeAction()
                )
            }
        }
    }
}
