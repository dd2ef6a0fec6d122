/*
 * Each factory wraps a function that copies the previous ProfileViewState with one field replaced
 * and every other field kept. That function is handed to TransitionAdapter. Navigation
 * destinations and important messages are wrapped in OneTimeEvent, while profile content is stored
 * as it is.
 */
package profile

import app.destination.ui.TransitionAdapter
import app.manageaccount.model.NavigationDestination
import app.navigation4.OneTimeEvent
import com.bravaren.v2.feature.profile.domain.model.ProfileDomainModel
import importantmessage.navigation.ImportantMessageNavigationData

/**
 * A change of the profile screen's state: new content, a destination to open, or an important
 * message to show.
 */
class ProfileUiState private constructor(
    transition: (ProfileViewState) -> ProfileViewState
) : TransitionAdapter<ProfileViewState>(transition) {
    /**
     * The constructor is private, so these three factories are the only way to build a change.
     */
    companion object {
        fun fromProfile(profile: ProfileDomainModel) = ProfileUiState {
            it.copy(content = profile)
        }

        fun fromNavigation(navigationDestination: NavigationDestination) = ProfileUiState {
            it.copy(openExternalLink = OneTimeEvent(navigationDestination))
        }

        fun fromImportantMessage(message: ImportantMessageNavigationData) = ProfileUiState {
            it.copy(displayImportantMessage = OneTimeEvent(message))
        }
    }
}
