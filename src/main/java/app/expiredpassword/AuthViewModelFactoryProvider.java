/*
 * Builds a ViewModelProvider.Factory bound to a SavedStateRegistryOwner, given a string as the
 * initial parameter.
 */
package app.expiredpassword;

import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

public interface AuthViewModelFactoryProvider {
    ViewModelProvider.Factory createFactory(SavedStateRegistryOwner owner, String initialParam);
}
