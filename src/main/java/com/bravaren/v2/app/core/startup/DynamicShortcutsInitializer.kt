/*
 * Publishes three launcher shortcuts at startup: booking search, my trips and boarding passes.
 * Each is built from a label, an icon and an intent that opens the matching screen.
 * setDynamicShortcuts replaces any dynamic shortcuts set earlier, so each start leaves exactly
 * these three.
 */
package com.bravaren.v2.app.core.startup

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import androidx.startup.Initializer
import app.resources.Drawables
import app.resources.ResourceIds
import intents.createShortcutIntent
import app.navigation2.Screen

class DynamicShortcutsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)

        // The id "booking" is how the system tells this shortcut apart; changing it produces a new
        // shortcut rather than updating this one.
        val searchShortcut = ShortcutInfo.Builder(context, "booking")
            .setShortLabel(context.getString(ResourceIds.shortcutBookingLabel))
            .setLongLabel(context.getString(ResourceIds.shortcutBookingLabel))
            .setIcon(Icon.createWithResource(context, Drawables.shortcutBookingIcon))
            .setIntent(createShortcutIntent(Screen.BOOKING_SEARCH, context))
            .build()

        val myTripsShortcut = ShortcutInfo.Builder(context, "myflights")
            .setShortLabel(context.getString(ResourceIds.shortcutMyFlightsLabel))
            .setLongLabel(context.getString(ResourceIds.shortcutMyFlightsLabel))
            .setIcon(Icon.createWithResource(context, Drawables.shortcutMyFlightsIcon))
            .setIntent(createShortcutIntent(Screen.MY_TRIPS, context))
            .build()

        val boardingPassShortcut = ShortcutInfo.Builder(context, "boardingpass")
            .setShortLabel(context.getString(ResourceIds.shortcutBoardingPassLabel))
            .setLongLabel(context.getString(ResourceIds.shortcutBoardingPassLabel))
            .setIcon(Icon.createWithResource(context, Drawables.shortcutBoardingPassIcon))
            .setIntent(createShortcutIntent(Screen.BOARDING_PASSES, context))
            .build()

        // The list puts the boarding pass shortcut first, ahead of search and my trips.
        shortcutManager.setDynamicShortcuts(listOf(boardingPassShortcut, searchShortcut, myTripsShortcut))
    }

    override fun dependencies() = listOf<Class<out Initializer<*>>>()
}
