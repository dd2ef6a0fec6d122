package app.core.network

import java.lang.ref.WeakReference

/**
 * Holds a screen's view model and the view model of a sheet or picker it opened, each behind a
 * weak reference, so a bridge between the two keeps neither alive after its screen is gone.
 */
class ViewModelPair<P : Any, C : Any>(parent: P, child: C) {
    private val parentRef = WeakReference(parent)
    private val childRef = WeakReference(child)

    fun parent(): WeakReference<P> = parentRef

    fun child(): WeakReference<C> = childRef
}
