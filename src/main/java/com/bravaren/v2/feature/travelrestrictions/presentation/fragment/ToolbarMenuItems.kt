package com.bravaren.v2.feature.travelrestrictions.presentation.fragment

import androidx.fragment.app.Fragment

/**
 * The screen takes part in its host's toolbar menu only while it shows one of the help, flights or
 * close items.
 */
@Suppress("DEPRECATION")
fun Fragment.toggleToolbarMenuItemsVisibility(showHelp: Boolean, showFlights: Boolean, showClose: Boolean) {
    setHasOptionsMenu(showHelp || showFlights || showClose)
}
