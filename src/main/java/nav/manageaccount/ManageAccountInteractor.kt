/*
 * Supplies a plain view model factory for the manage-account screen. Each create call builds a
 * ManageAccountViewModel from a service taken from the ServiceLocator, a new AccountViewModel and
 * a new ManageAccountRepository, in that order.
 */
package nav.manageaccount

import accountnavigation.ViewModelFactoryProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.booking2.AccountViewModel
import app.manageaccount.ManageAccountRepository
import provider.ServiceLocator

/**
 * Builds the manage-account view model with the tracker and the session.
 */
class ManageAccountInteractor : ViewModelFactoryProvider {
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // Whatever class is asked for, the result is a ManageAccountViewModel cast to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ManageAccountViewModel(
                    ServiceLocator.getService(),
                    AccountViewModel(),
                    ManageAccountRepository(),
                ) as T
        }
}
