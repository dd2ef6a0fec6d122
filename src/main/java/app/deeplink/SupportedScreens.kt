/*
 * Holds all four Screen constants in one mutable EnumSet.
 */
package app.deeplink

import java.util.EnumSet

val supportedScreens: EnumSet<Screen> = EnumSet.of(
    Screen.FLIGHT_SEARCH,
    Screen.DESTINATION_DETAILS,
    Screen.DESTINATION_LIST,
    Screen.APP_STORE,
)
