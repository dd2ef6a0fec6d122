/*
 * Function object returning the producer's factory, falling back to the back-stack entry's default
 * factory when the producer or its result is null.
 */
package app.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class ViewModelFactoryProvider(
    private val producer: (() -> ViewModelProvider.Factory?)?,

    private val owner: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {
    override fun invoke() =
        producer?.invoke() ?: owner.value.defaultViewModelProviderFactory
}
