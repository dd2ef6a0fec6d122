/*
 * Shows a searchable country list with sticky letter headings and lets the user pick one. A view
 * model scoped to the navigation graph holds the filter text and the country list. The fragment
 * fills the search field once from that state and passes every text change to onFilterTextChanged.
 * It rebuilds CountryListController on each state emission. Picking a row hands the name to the
 * view model, hides the keyboard and pops this screen off the back stack.
 */
package com.bravaren.v2.feature.selectcountry.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager

import app.layout.binding.ToolbarListBinding
import app.fullscreen.FullscreenHelper
import app.ui.helpers.TextChangedWatcher
import ui.keyboard.KeyboardHelper
import app.livedata.observeOnce
import app.presentation.CountrySelectionViewModel
import app.presentation.CountrySelectionState
import app.presentation.ViewModelFactories
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds
import util.applyHint

import dev.chrisbanes.insetter.applyInsetter

/**
 * The constructor takes an argument, so the fragment must be created through a FragmentFactory
 * that supplies the factory.
 */
class CountrySelectionFragment(
    countrySelectionViewModelFactory: ViewModelFactories,
) : Fragment(LayoutIds.toolbarList), FullscreenHelper.Host {

    private lateinit var binding: ToolbarListBinding

    /**
     * Scoping to the graph shares this view model with the other destinations in the graph. A
     * selection made here stays readable after popBackStack, while the graph remains on the back
     * stack.
     */
    private val viewModel: CountrySelectionViewModel by navGraphViewModels(ViewIds.countrySelectionGraph) {
        countrySelectionViewModelFactory.createFactory(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        FullscreenHelper.applyToFragment(this, true, false, true)
    }

    /**
     * Setup happens here because the view already exists at this point and any saved view state
     * has been restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val requiredView = requireView()
        val toolbarListBinding = ToolbarListBinding.bind(requiredView)
        binding = toolbarListBinding
        toolbarListBinding.recyclerView.applyInsetter {
            type(true) {
                padding()
            }
        }

        binding.icon.setOnClickListener { view -> onBackClicked(view) }
        binding.container.tilFieldParent.applyHint(ResourceIds.countrySearchHint)

        val observer: Observer<CountrySelectionState> =
            Observer<CountrySelectionState> { showSearchText(it) }

        // Only the first state fills the field, so later emissions never overwrite text the user
        // is typing.
        val initialState = viewModel.observeState()
        initialState.observeOnce(
            viewLifecycleOwner,
            observer,
        )
        binding.container.tilFieldParent.editText?.addTextChangedListener(TextChangedWatcher { viewModel.onFilterTextChanged(it) })

        val manager = StickyHeaderLinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = manager

        val callback = object : CountrySelectionCallback {
            override fun onCountrySelected(countryName: String) {
                viewModel.onCountrySelected(countryName)
                hideKeyboardAndGoBack()
            }
        }

        // Focusing the search field lets the user start typing straight away.
        binding.container.tilFieldParent.requestFocus()
        val controller = CountryListController(callback)
        binding.recyclerView.setController(controller)
        binding.recyclerView.adapter = controller.adapter

        // Keep the list scrolled to the top when items are inserted at its start
        controller.adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (positionStart == 0) {
                        manager.scrollToPosition(0)
                    }
                }
            },
        )

        val stateUpdates = viewModel.observeState()

        stateUpdates.observe(
            viewLifecycleOwner,
            Observer { state: CountrySelectionState ->
                controller.countries = state.selectableCountries
                // The pinned selected-country block is shown only when the state asks for it.
                controller.selectedCountry =
                    if (state.showSelectedCountry) {
                        state.currentlySelectedCountry
                    } else {
                        null
                    }
                val text = binding.container.tilFieldParent.editText?.text
                controller.isFilterActive = !text.isNullOrBlank()
                controller.requestModelBuild()
                // For example, if a filter matches no country, selectableCountries is empty, so
                // the list is hidden and the included view is shown in its place.
                setListVisible(
                    binding = binding,
                    showList = state.selectableCountries.isNotEmpty(),
                )
            },
        )
    }

    /**
     * FullscreenHelper.Host uses this view as the target for window insets.
     */
    override fun getInsetView(): View {
        return requireView().findViewById(ViewIds.insetView)
    }

    private fun hideKeyboardAndGoBack() {
        val requiredView = requireView()
        KeyboardHelper.hideKeyboard(requiredView)
        findNavController().popBackStack()
    }

    private fun onBackClicked(view: View) {
        hideKeyboardAndGoBack()
    }

    private fun showSearchText(state: CountrySelectionState) {
        // A null or empty filter is skipped, so the field keeps whatever text it already had.
        if (!state.filterText.isNullOrEmpty()) {
            binding.container.tilFieldParent.editText?.setText(state.filterText)
        }
    }

    private fun setListVisible(binding: ToolbarListBinding, showList: Boolean) {
        binding.recyclerView.visibility = if (showList) View.VISIBLE else View.GONE
        binding.included.visibility = if (showList) View.GONE else View.VISIBLE
    }
}
