package core.app.feature.content.presentation.screen.start

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bravaren.v2.feature.travelrestrictions.presentation.fragment.TravelRestrictionsFragment

/**
 * The screens of the travel inspiration area. Its first screen shows the current destinations with
 * their travel restrictions.
 */
enum class DesireForScreen {
    INITIAL_SCREEN;

    companion object {
        /**
         * The fragment class of [screen] and its arguments. The screen owns the navigation toggle
         * when [navbarToggler] is set, unless it is shown [isModal], on its own without the app's
         * navigation.
         */
        fun fragmentClassWithArguments(
            screen: DesireForScreen,
            navbarToggler: Boolean,
            isModal: Boolean,
        ): Pair<Class<out Fragment>, Bundle> = when (screen) {
            INITIAL_SCREEN -> TravelRestrictionsFragment.createArguments(navbarToggler && !isModal)
        }
    }
}
