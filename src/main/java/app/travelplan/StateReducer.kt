/*
 * Each factory returns a reducer that copies SupportAndContactUiState with a fresh OneTimeAction
 * in either the contact trigger or the FAQ trigger, keeping every other field as it was.
 */
package app.travelplan

import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.travel.model.SupportAndContactUiState

class StateReducer private constructor(transition: (SupportAndContactUiState) -> SupportAndContactUiState) : TransitionAdapter<SupportAndContactUiState>(transition) {

    companion object {
        fun createContactState() = StateReducer {
            it.copy(contactTrigger = OneTimeAction())
        }

        fun createFaqState() = StateReducer {
            it.copy(faqTrigger = OneTimeAction())
        }
    }
}
