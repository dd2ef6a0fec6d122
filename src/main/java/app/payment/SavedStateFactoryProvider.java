/*
 * Creates a ViewModelProvider.Factory from a single SavedStateRegistryOwner argument.
 */
package app.payment;

import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

public interface SavedStateFactoryProvider {
     ViewModelProvider.Factory createFactory( SavedStateRegistryOwner savedStateRegistryOwner);
}
