/*
 * Creates a ViewModelProvider.Factory bound to the given SavedStateRegistryOwner.
 */
package app.presentation;

import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

public interface ViewModelFactories {
    ViewModelProvider.Factory createFactory(SavedStateRegistryOwner handle);
}
