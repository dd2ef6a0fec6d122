/*
 * Holds a fragment's view binding and clears it when the fragment's view lifecycle reaches
 * ON_DESTROY, so the binding does not outlive its view; the observer then removes itself.
 */
package app.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bravaren.v2.app.core.presentation.viewbinding.NullableBindingHolder

class FragmentViewBindingHolder<Binding>(fragment: Fragment, initialBinding: Binding?) : NullableBindingHolder<Binding> {

    override var binding: Binding? = initialBinding

    init {
        // viewLifecycleOwner is only available while the fragment has a view, so build the holder
        // inside that window.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onFragmentViewDestroyed() {
                binding = null
                lifecycle.removeObserver(this)
            }
        })
    }
}
