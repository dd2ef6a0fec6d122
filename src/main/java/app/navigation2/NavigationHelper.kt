/*
 * Moves a NavController to an app update screen, a fallback action screen, a given destination id,
 * or, for one id, the boarding pass overview, always through the navigateSafely helpers. Nothing
 * is stored between calls; each method acts only on the controller it is passed.
 * navigateToDestination works out pop and restore options, then checks where navigation actually
 * landed. The other methods report success without checking the result.
 */
package app.navigation2

import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavOptions
import app.navigation.util.navigateSafelyById
import app.navigation.util.navigateSafelyByDirections
import app.resources.NavActions
import app.resources.ViewIds
import app.state.AppUpdateConfig
import app.travelplan.nav.TravelPlanFragmentDirections

class NavigationHelper {

    /**
     * Every config field is forwarded unchanged to the global update action, and isInitialScreen
     * becomes finishActivityAfterwards.
     */
    fun navigateToConfig(navController: NavController, config: AppUpdateConfig, isInitialScreen: Boolean = false) {
        navController.navigateSafelyByDirections(
            NavActions
                .toAppUpdateGlobal(
                    customHeadline = config.customHeadline,
                    customDescription = config.customDescription,
                    buttonText = config.customNextStepButtonText,
                    buttonLink = config.customNextStepURL,
                    imageUrl = config.customImageURL,
                    isButtonVisible = config.isNextStepButtonVisible,
                    isSkippable = config.isSkippable,
                    finishActivityAfterwards = isInitialScreen
                )
        )
    }

    fun navigateToDefault(navController: NavController) {
        navController.navigateSafelyByDirections(
            NavActions.toActionOnlyGlobal()
        )
    }

    fun navigateToDestination(navController: NavController, initialDestinationScreen: Int, isInitialScreen: Boolean = false): Boolean {
        // A tab keeps its back stack: the popped entries' state is saved and restored when the tab
        // comes back. An initial screen pops the whole graph, its start tab too, and starts afresh:
        // restoring there would find no state for the start tab and leave the back stack empty.
        val navBuilder = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(!isInitialScreen)
        // An initial screen pops back to a fixed pop-up destination. Any other call pops back to
        // the graph's start destination, so switching tabs never piles one tab's screens on top of
        // another's.
        val navigationResourceId = when {
            isInitialScreen -> ViewIds.initialScreenPopUpDestination
            else -> navController.graph.startDestinationId
        }
        // The pop-up target stays on the stack.
        val navOptions = navBuilder.setPopUpTo(navigationResourceId, false, !isInitialScreen).build()
        return try {
            navController.navigateSafelyById(
                resId = initialDestinationScreen,
                args = null,
                navOptions = navOptions
            )
            // Success means the current destination, or any graph that contains it, has the
            // requested id. A request for a nested graph id therefore counts as reached when that
            // graph's start screen is shown. A null current destination gives false.
            val hasNavigatedToDestination = navController.currentDestination?.hierarchy?.any {
                it.id == initialDestinationScreen
            } ?: false
            hasNavigatedToDestination
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun navigateIfMatching(initialDestinationScreen: Int, navController: NavController): Boolean {
        return when (initialDestinationScreen) {
            // Only this id is handled. It returns true as soon as the navigate call returns,
            // without checking the resulting destination. Every other id returns false and is left
            // for the caller to handle.
            ViewIds.lanleLorDestination -> {
                navController.navigateSafelyByDirections(TravelPlanFragmentDirections
                    .toBoardingPassOverview(
                        true,
                        true
                    ))
                true
            }
            else -> false
        }
    }
}
