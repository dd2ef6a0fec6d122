/*
 * Clears a FragmentBindingHolder's binding when the observed lifecycle reports ON_DESTROY, then
 * unregisters itself so it runs at most once per lifecycle.
 */
package com.bravaren.v2.app.core.presentation.viewbinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class FragmentViewDestroyObserver<Binding : Any>(
    private val lifecycle: Lifecycle,
    private val holder: FragmentBindingHolder<Binding>
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onFragmentViewDestroyed() {
        holder.binding = null
        lifecycle.removeObserver(this)
    }
}
