/*
 * Turns user input into country-picker state transitions. Selected-country and filter-text inputs
 * are mapped to CountryFilterAction objects and merged into a single uiState stream. The initial
 * state holds the sorted full list and lives in a ParcelableStateHolder together with the
 * SavedStateHandle. observeState exposes that holder's state without consecutive duplicates.
 * Country taps are forwarded to a listener that must be set beforehand.
 */
package app.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.country.CountrySelectionListener
import app.country.CountrySource
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.merge
import java.text.Collator
import java.util.Locale
import logging.Logger2

class CountrySelectionViewModel(
    state: SavedStateHandle?,
    logger: Logger2,
    countryProvider: CountrySource
) : BasePresenter(), AddBookingContract {
    private val countryInput = MutableLiveData<String>()
    private val filterTextInput = MutableLiveData<String>()

    private val stateHolder: ParcelableStateHolder<CountrySelectionState>
    private val countryFilter: LiveData<CountryFilterAction>
    private val queryFilter: LiveData<CountryFilterAction>
    private val combinedFilters: LiveData<CountryFilterAction>
    private lateinit var mediatorCountrySelection: CountrySelectionListener

    private val countries: List<String>

    init {
        // The list is sorted once with a locale-aware Collator, so its order follows the default
        // locale's collation rules. This same sorted list seeds the initial state and is reused by
        // every query filter.
        countries = countryProvider.getCountryNames().sortedWith(
            Collator.getInstance(Locale.getDefault())
        )

        stateHolder = ParcelableStateHolder(
            CountrySelectionState(
                selectableCountries = countries,
                currentlySelectedCountry = null,
                showSelectedCountry = true,
                filterText = null
            ),
            this,
            logger,
            state
        )

        countryFilter = countryInput.map {
            CountryFilterAction.createSelectedCountryFilter(it)
        }
        queryFilter = filterTextInput.map {
            CountryFilterAction.createQueryFilter(it, countries)
        }
        combinedFilters = merge(countryFilter, queryFilter)
    }

    override fun setSelectedCountry(selectedCountry: String?) {
        countryInput.value = selectedCountry
    }

    fun observeState(): LiveData<CountrySelectionState> {
        // distinctUntilChanged compares states with equals, which the data class derives from all
        // four fields.
        return stateHolder.stateLiveData.distinctUntilChanged()
    }

    override fun setCountrySelectionListener(mediator: CountrySelectionListener) {
        this.mediatorCountrySelection = mediator
    }

    /**
     * Throws UninitializedPropertyAccessException unless setCountrySelectionListener was called
     * first.
     */
    override fun onCountrySelected(countryName: String) {
        mediatorCountrySelection.onCountrySelected(countryName)
    }

    override fun onFilterTextChanged(filterText: String) {
        // A text equal to the current filterText is dropped, so repeating a query emits no new
        // action. After a reset the stored filterText is null, so a following empty string still
        // gets through and emits another reset.
        if (filterText == stateHolder.currentState.filterText) {
            return
        }

        filterTextInput.value = filterText
    }

    override val uiState: LiveData<CountryFilterAction>
        get() = combinedFilters

    fun onStart() {
    }
}
