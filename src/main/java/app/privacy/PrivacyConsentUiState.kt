/*
 * Screen state for privacy consent. All three flags start off, and the three one-time actions
 * start as already handled, so a fresh state fires no click or close. Being Parcelable, the state
 * can be saved and restored.
 */
package app.privacy

import android.os.Parcelable
import app.navigation4.OneTimeAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivacyConsentUiState(
    val isMoreOptionsGroupExpanded: Boolean = false,
    val isAnalysisEnabled: Boolean = false,
    val isPersonalisationEnabled: Boolean = false,
    val dataProtectionClick: OneTimeAction = OneTimeAction.getHandledInstance(),
    val cookieInformationClick: OneTimeAction = OneTimeAction.getHandledInstance(),
    val closeScreen: OneTimeAction = OneTimeAction.getHandledInstance(),
) : Parcelable
