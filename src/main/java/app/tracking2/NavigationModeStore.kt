/*
 * Process-wide holder of the selected navigation tab. On first access it builds the preferences,
 * using a no-op repository in test environments, and loads the saved tab, defaulting to
 * FLIGHT_GUIDE. Writes update memory and preferences together.
 */
package app.tracking2

import app.auth.token.TrackingPreferences
import app.debug.TestEnvironment
import app.resources.ViewIds
import com.bravaren.v2.app.core.data.preferences.NoOpPreferencesRepository

object NavigationModeStore {

    // Test environments get preferences without a persistent repository
    private val preferences = if (TestEnvironment.isTestEnvironment()) {
        TrackingPreferences(NoOpPreferencesRepository())
    } else {
        TrackingPreferences()
    }

    private val defaultMode = TabName.FLIGHT_GUIDE
    private var currentMode: TabName = preferences.getSection() ?: defaultMode

    /**
     * In test environments every read returns the default tab, even after a set, although the set
     * value is still stored.
     */
    var mode: TabName
        get() = if (TestEnvironment.isTestEnvironment()) {
            defaultMode
        } else {
            currentMode
        }
        set(value) {
            currentMode = value
            preferences.setSection(value)
        }

    /**
     * Any navigation id not listed below falls back to FLIGHT_GUIDE.
     */
    @JvmStatic
    fun fromNavigationId(navigationId: Int) = when (navigationId) {
        ViewIds.bookingSearch -> TabName.BOOKING_SEARCH
        ViewIds.mimeTix -> TabName.FLIGHT_GUIDE
        ViewIds.myTrips -> TabName.MY_TRIPS
        ViewIds.profile -> TabName.PROFILE
        else -> defaultMode
    }
}
