/*
 * Builds a two-destination Compose navigation graph on a caller-supplied or remembered
 * NavHostController. The first destination makes its view model from the injected factory. When
 * its screen reports a booking code, that code is turned into a route and pushed onto the
 * controller. The second destination reads the code back from its back-stack entry to build a
 * per-booking factory. Both screens share the setCancelable callback, and both slide transitions
 * share one duration.
 */
package app.mytrips.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.addtrip.AddTripViewModel
import app.addtrip.PostNotificationsPermissionViewModelFactory
import app.addtrip.PostNotificationsViewModel
import mytrips.navigation.AddTripActions

/*
 * Hosts the add-trip flow: the add-trip screen first, then the post-notifications
 * permission screen for the added booking.
 */
@Composable
fun showNavHost(
    addTripViewModelFactory: ViewModelProvider.Factory,
    addTripNavigator: AddTripActions,
    postNotificationsPermissionViewModelFactory: PostNotificationsPermissionViewModelFactory,
    postNotificationsPermissionNavigator: AddTripDialogHelper,
    setCancelable: (cancelable: Boolean) -> Unit,
    scrollToBottom: () -> Unit,
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
) {
    // Read once here so the first screen's exit slide and the second screen's enter slide run for
    // the same time; both move left, so one leaves as the other arrives.
    val animDuration = integerResource(android.R.integer.config_mediumAnimTime)

    // The start destination and the first registered route both come from
    // TripActionNames.getActionName(); if they ever differed, NavHost would have no destination to
    // start on.
    NavHost(
        navController = controller,
        startDestination = TripActionNames.getActionName(),
        modifier = modifier
    ) {
        composable(
            route = TripActionNames.getActionName(),
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(animDuration)
                )
            }
        ) {
            val factory = addTripViewModelFactory
            // The instance is scoped to this destination's back-stack entry, so it survives
            // recomposition until that entry is popped.
            val vm = viewModel<AddTripViewModel>(factory = factory)

            // closeScreen and the group booking callback leave the graph through addTripNavigator,
            // while the permission callback stays inside it by pushing a route.
            AddTripScreen(
                viewModel = vm,
                setCancelable = setCancelable,
                scrollToBottom = scrollToBottom,
                closeScreen = addTripNavigator::finishWithTripAdded,
                navigateToPostNotificationsPermission = { addedTripBookingCode ->
                    val route = PostNotificationsPermissionDestination.bookingRoute(addedTripBookingCode)
                    controller.navigate(route)
                },
                navigateToGroupBookingWebView = addTripNavigator::openGroupBookingWebView
            )
        }

        // route(), arguments() and routeFrom() must match the format bookingRoute() writes, or the
        // booking code cannot be read back.
        PostNotificationsPermissionDestination.let { routes ->
            composable(
                route = routes.route(),
                arguments = routes.arguments(),
                enterTransition = {
                    slideIntoContainer(
                        towards = AnimatedContentTransitionScope.SlideDirection.Left,
                        animationSpec = tween(animDuration)
                    )
                }
            ) { backStackEntry ->
                val bookingCodeRoute = routes.routeFrom(backStackEntry)
                // Each booking code gets its own factory, so the view model below is tied to the
                // booking in this back-stack entry.
                val factory =
                    postNotificationsPermissionViewModelFactory.createFactory(bookingCodeRoute)

                val vm = viewModel<PostNotificationsViewModel>(factory = factory)
                PostNotificationsPermissionScreen(
                    viewModel = vm,
                    navigator = postNotificationsPermissionNavigator,
                    setCancelable = setCancelable
                )
            }
        }
    }
}
