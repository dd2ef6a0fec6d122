/*
 * Base for helpers that run a callback on a fragment only once that fragment is resumed, holding
 * the fragment weakly.
 */
package app.booking.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.lang.ref.WeakReference

abstract class FragmentCallbackLauncher<F : Fragment>(fragment: F) {

    private val fragmentRef = WeakReference(fragment)

    protected fun callWhenResumed(callback: FragmentCallback<F>) {
        // If the fragment has already been collected, the callback is dropped.
        fragmentRef.get()?.apply {
            lifecycleScope.launchWhenResumed { callback.onFragment(this@apply) }
        }
    }

    interface FragmentCallback<F : Fragment> {
        fun onFragment(fragment: F)
    }
}
