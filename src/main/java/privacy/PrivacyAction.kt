/*
 * Builds PrivacyAction values, each wrapping one reducer that turns an old PrivacyConsentUiState
 * into a new one. The constructor is private, so the Factory functions are the only way to get an
 * action. Three reducers replace a single OneTimeAction field with a new instance. The other three
 * rewrite the analysis, personalisation and more-options flags together, so that personalisation
 * never stays on while analysis is off.
 */
package privacy

import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.privacy.PrivacyConsentUiState

class PrivacyAction private constructor(
    reducer: (PrivacyConsentUiState) -> PrivacyConsentUiState
) : TransitionAdapter<PrivacyConsentUiState>(reducer) {

    companion object Factory {
        /**
         * Each reducer returns a copy of the old state with the listed fields replaced and leaves
         * every other field unchanged.
         */
        private object ClearFirstFlag : (PrivacyConsentUiState) -> PrivacyConsentUiState {
            override fun invoke(oldState: PrivacyConsentUiState): PrivacyConsentUiState {
                return oldState.copy(cookieInformationClick = OneTimeAction())
            }
        }

        private object ClearSecondFlag : (PrivacyConsentUiState) -> PrivacyConsentUiState {
            override fun invoke(oldState: PrivacyConsentUiState): PrivacyConsentUiState {
                return oldState.copy(dataProtectionClick = OneTimeAction())
            }
        }

        private object ClearThirdFlag : (PrivacyConsentUiState) -> PrivacyConsentUiState {
            override fun invoke(oldState: PrivacyConsentUiState): PrivacyConsentUiState {
                return oldState.copy(closeScreen = OneTimeAction())
            }
        }

        private class SetAcceptedFlag(private val accepted: Boolean) :
            (PrivacyConsentUiState) -> PrivacyConsentUiState {
            override fun invoke(oldState: PrivacyConsentUiState): PrivacyConsentUiState {
                // Turning analysis off also turns personalisation off. Turning it on keeps
                // personalisation as it was; for example, old personalisation false with accepted
                // true gives analysis true and personalisation false.
                return oldState.copy(
                    isAnalysisEnabled = accepted,
                    isPersonalisationEnabled = accepted && oldState.isPersonalisationEnabled
                )
            }
        }

        private class SetDisplayFlag(private val accepted: Boolean) :
            (PrivacyConsentUiState) -> PrivacyConsentUiState {
            override fun invoke(oldState: PrivacyConsentUiState): PrivacyConsentUiState {
                // The mirror of SetAcceptedFlag. Enabling personalisation forces analysis on,
                // while disabling it keeps the old analysis value.
                return oldState.copy(
                    isAnalysisEnabled = accepted || oldState.isAnalysisEnabled,
                    isPersonalisationEnabled = accepted
                )
            }
        }

        private class SetVisibleFlag(private val expanded: Boolean) :
            (PrivacyConsentUiState) -> PrivacyConsentUiState {
            override fun invoke(oldState: PrivacyConsentUiState): PrivacyConsentUiState {
                // Changing the expansion in either direction clears both consent toggles, so an
                // earlier selection does not survive collapsing or reopening the group.
                return oldState.copy(
                    isMoreOptionsGroupExpanded = expanded,
                    isAnalysisEnabled = false,
                    isPersonalisationEnabled = false
                )
            }
        }

        /**
         * Each call wraps a reducer in a new PrivacyAction. The three object reducers are shared,
         * while the flag reducers are created per call with their Boolean.
         */
        fun openCookieInformation(): PrivacyAction {
            return PrivacyAction(ClearFirstFlag)
        }

        fun openDataProtection(): PrivacyAction {
            return PrivacyAction(ClearSecondFlag)
        }

        fun closeScreen(): PrivacyAction {
            return PrivacyAction(ClearThirdFlag)
        }

        fun setAnalysisEnabled(enabled: Boolean): PrivacyAction {
            return PrivacyAction(SetAcceptedFlag(enabled))
        }

        /**
         * setPersonalisationEnabled builds SetDisplayFlag, which sets personalisation.
         * setMoreOptionsExpanded builds SetVisibleFlag, which sets the expanded group.
         */
        fun setPersonalisationEnabled(enabled: Boolean): PrivacyAction {
            return PrivacyAction(SetDisplayFlag(enabled))
        }

        fun setMoreOptionsExpanded(expanded: Boolean): PrivacyAction {
            return PrivacyAction(SetVisibleFlag(expanded))
        }
    }
}
