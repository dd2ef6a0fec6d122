/*
 * Base Epoxy model that binds through a generated ViewBinding. On bind it takes the binding stored
 * in the view's tag, or creates one with the bind(View) method found by getBindMethod, and then
 * calls the subclass's T.bind(). Subclasses pass the layout and implement bind.
 * onReusableViewBindingInitialised runs once for each newly created binding.
 */
package com.bravaren.v2.app.core.presentation.view.epoxy

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import app.resources.ViewIds
import com.airbnb.epoxy.EpoxyModel

abstract class ViewBindingKotlinModel<T : ViewBinding>(
    @LayoutRes private val layoutRes: Int
) : EpoxyModel<View>() {

    private val bindingMethod by lazy {
        getBindMethod(this::class.java)
    }

    override fun bind(view: View) {
        getBinding(view).bind()
    }

    // The binding is created once per view and cached in the view's tag for reuse
    private fun getBinding(view: View): T {
        val binding = view.getTag(ViewIds.viewBindingTag) as? ViewBinding ?: run {
            @Suppress("UNCHECKED_CAST")
            val newBinding = bindingMethod(null, view) as T
            view.setTag(ViewIds.viewBindingTag, newBinding)
            newBinding.onReusableViewBindingInitialised()
            newBinding
        }
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }

    abstract fun T.bind()

    open fun T.onReusableViewBindingInitialised() {
        /* no-op */
    }

    override fun getDefaultLayout(): Int {
        return layoutRes
    }
}
