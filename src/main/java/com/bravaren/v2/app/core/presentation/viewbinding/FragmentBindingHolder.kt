package com.bravaren.v2.app.core.presentation.viewbinding

import androidx.fragment.app.Fragment

/**
 * This class holds a view binding created in the lifespan of a Fragment.
 *
 * It takes care of nullifying the binding when the Fragment destroys its view.
 */
class FragmentBindingHolder<Binding : Any>(
    fragment: Fragment,
    binding: Binding?
) : NullableBindingHolder<Binding> {

    override var binding: Binding? = binding

    init {
        // This reads the fragment's view lifecycle, so build the holder only while the fragment
        // has a view. The binding is cleared when that view is destroyed, not when the fragment
        // is.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle.addObserver(
            FragmentViewDestroyObserver(
                lifecycle,
                this
            )
        )
    }
}
