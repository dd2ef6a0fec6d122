/*
 * Links a parent view model and a country selection view model so that a country chosen in either
 * one is pushed to both. create registers the binder as listener on each view model, so binders
 * should come from it.
 */
package app.country

import app.core.network.ViewModelPair
import app.presentation.AlertView
import app.presentation.NoticeView

class CountrySelectionBinder private constructor(private val viewModels: ViewModelPair<AlertView, NoticeView>) : CountrySelectionListener {

    override fun onCountrySelected(countryName: String?) {
        // When get() yields null, that side is skipped and the other is still updated.
        viewModels.parent().get()?.setCountry(countryName)
        viewModels.child().get()?.setSelectedCountry(countryName)
    }

    companion object Factory {

        fun create(
            parentViewModel: AlertView,
            countrySelectionViewModel: NoticeView
        ): CountrySelectionBinder {
            val binder = CountrySelectionBinder(ViewModelPair(parentViewModel, countrySelectionViewModel))
            parentViewModel.setCountrySelectionListener(binder)
            countrySelectionViewModel.setCountrySelectionListener(binder)
            return binder
        }
    }

}
