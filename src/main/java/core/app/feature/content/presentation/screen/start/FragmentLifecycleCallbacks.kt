package core.app.feature.content.presentation.screen.start

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.bravaren.v2.feature.travelrestrictions.presentation.fragment.TravelRestrictionsFragment
import modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel.ViewModelFactoryProvider

/**
 * Builds the travel inspiration screens that take constructor arguments, also when the fragment
 * manager recreates them from saved state; every other fragment is built the default way.
 */
class FragmentLifecycleCallbacks : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (className) {
            TravelRestrictionsFragment::class.java.name -> TravelRestrictionsFragment(ViewModelFactoryProvider())
            else -> super.instantiate(classLoader, className)
        }
}
