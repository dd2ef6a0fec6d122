/*
 * Describes a navigation move from an origin screen either to another screen name or to a
 * navigation destination.
 */
package app.analytics2

import app.navigation2.Screen
import app.tracking2.ScreenName

sealed class Transition2 {
    class ScreenChange(
        val originScreen: ScreenName,
        val targetScreen: ScreenName,
    ) :
        Transition2()

    class DestinationChange(
        val originScreen: ScreenName,
        val navigationDestination: Screen
    ) :
        Transition2()
}
