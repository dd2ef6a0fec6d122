/*
 * Exposes a ViewModelProvider.Factory that callers use to build ViewModel instances.
 */
package app.factory;

import androidx.lifecycle.ViewModelProvider;

public interface ViewModelFactorySource {
     ViewModelProvider.Factory getViewModelFactory();
}
