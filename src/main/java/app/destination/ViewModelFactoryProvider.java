package app.destination;

import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * args is a single string whose format each implementation defines.
 */
public interface ViewModelFactoryProvider {

    /**
     * Provides a {@link ViewModelProvider.Factory} instance.
     *
     * @param savedStateRegistryOwner associated with the factory
     * @param args arguments passed to the factory
     * @return new {@link ViewModelProvider.Factory} instance
     */
    ViewModelProvider.Factory createFactory(SavedStateRegistryOwner savedStateRegistryOwner,
            String args);
}
