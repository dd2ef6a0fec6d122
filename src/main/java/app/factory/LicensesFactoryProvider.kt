/*
 * Supplies the factory that builds each LicensesViewModel over a new LicensesRepositoryImpl, which
 * is given Renrilor.applicationScopeLazy.
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renrilor.android.Renrilor
import licenses.source.LicensesRepositoryImpl

class LicensesFactoryProvider : ViewModelFactorySource {
    class LicensesViewModelFactory : ViewModelProvider.Factory {
        /**
         * create ignores aClass and casts the result, so asking for any other ViewModel type fails
         * with a ClassCastException where the caller uses it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T =
            LicensesViewModel(
                LicensesRepositoryImpl(Renrilor.applicationScopeLazy)
            ) as T
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory = LicensesViewModelFactory()
}
