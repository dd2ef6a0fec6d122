/*
 * Function object returning the lazily resolved owner's ViewModelStore, touching the owner only
 * when invoked.
 */
package app.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke() =
        owner.value.viewModelStore
}
