/*
 * Hosts the travel restrictions screen. Its view is built from a ViewStub in onViewStateRestored
 * and fed by TravelRestrictionsViewModel. Events carried in the view model's state become
 * navigator calls, and screenContent goes to the view's render. The navigator is created in
 * onCreate, before any later callback uses it. The list state is kept in savedListState while the
 * view is destroyed, saved under RESTORED_LIST_STATE_KEY and handed back when the view is
 * recreated.
 */
package com.bravaren.v2.feature.travelrestrictions.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewStub
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bravaren.v1.ui.fragment.o2.NavigationHost
import com.bravaren.v2.app.core.common.BackPressHandler
import com.bravaren.v2.app.core.presentation.customview.ToolbarView
import com.renrilor.android.R
import androidx.lifecycle.map
import modules.mobile.v2.feature.travelrestrictions.presentation.view.TravelRestrictionsView
import modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel.TravelRestrictionsViewModel
import modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel.ViewModelFactoryProvider

/**
 * The class has no no-argument constructor, so it must be instantiated by a fragment factory that
 * supplies the provider.
 */
@Keep
class TravelRestrictionsFragment(
    viewModelFactoryProvider: ViewModelFactoryProvider
) : Fragment(R.layout.fragment_current_destinations), BackPressHandler,
    ToolbarView.Host {

    /**
     * The flag is read lazily, on first use in onCreate; it is set by createArguments, and a
     * missing key reads as false.
     */
    private val isResponsibleForNavButtonToggle by lazy {
        requireArguments().getBoolean("NAV_BAR_TOGGLER")
    }

    private val viewModel by viewModels<TravelRestrictionsViewModel> { viewModelFactoryProvider.provide(this) }

    private lateinit var navigator: TravelRestrictionsNavigator

    private lateinit var travelRestrictionsView: TravelRestrictionsView

    /**
     * The list state outlives onDestroyView while this instance lives, so a recreated view can
     * restore the list.
     */
    private var savedListState: Parcelable? = null

    /**
     * The app bar is looked up on every access, and requireView throws when no view exists.
     */
    override val appBar: View
        get() = requireView().findViewById(R.id.appBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        this.toggleToolbarMenuItemsVisibility(showHelp = false, showFlights = false, showClose = false)
        // The activity is passed as the NavigationHost only when this instance owns nav-button
        // toggling; a failed cast also yields null.
        val navigationHost = if (isResponsibleForNavButtonToggle) activity as? NavigationHost else null
        navigator = TravelRestrictionsNavigatorImpl(parentFragmentManager, childFragmentManager, navigationHost, requireActivity())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The list state is captured before the view goes away so that onViewStateRestored can
        // hand it back.
        savedListState = travelRestrictionsView.saveListState()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Without a view, the state captured in onDestroyView is saved instead.
        if (view != null) savedListState = travelRestrictionsView.saveListState()
        outState.putParcelable(RESTORED_LIST_STATE_KEY, savedListState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A value from the bundle replaces the in-memory state; without one, the state kept from
        // onDestroyView is used.
        val restoredListState: Parcelable? = savedInstanceState?.getParcelable(RESTORED_LIST_STATE_KEY)
        restoredListState?.let { savedListState = it }

        // The view is created again on each view creation, and it receives the current
        // savedListState.
        travelRestrictionsView = TravelRestrictionsView.create(
            this,
            view!!.findViewById<ViewStub>(R.id.viewStub),
            viewModel,
            savedListState
        )

        val viewState = viewModel.viewState
        // One observer sends the state's close, message and message-link events to the navigator;
        // messageLinkEvent may be null.
        viewState.observe(viewLifecycleOwner, { it ->
            it.closeEvent.runIfNotHandled { navigator.navigateBack(this) }
            it.messageEvent.handle { event ->
                navigator.showMessage(event.content)
            }
            it.messageLinkEvent?.consume(navigator::openMessageLink)
        })

        // A derived LiveData passes only screenContent to render, tied to the same view lifecycle.
        viewState.map {
            it.screenContent
        }.observe(viewLifecycleOwner, travelRestrictionsView::render)
    }

    /**
     * Returning true tells the host that back was handled, so leaving the screen goes only through
     * the navigator.
     */
    override fun onBackPressed(): Boolean {
        closeScreen()
        return true
    }

    private fun closeScreen() {
        navigator.navigateBack(this)
    }

    companion object {
        const val RESTORED_LIST_STATE_KEY = "LIST_STATE"

        /**
         * Pairs the class with a bundle that carries the NAV_BAR_TOGGLER flag read by
         * isResponsibleForNavButtonToggle; the flag defaults to false.
         */
        fun createArguments(navbarToggler: Boolean = false): Pair<Class<out Fragment>, Bundle> =
            TravelRestrictionsFragment::class.java to bundleOf("NAV_BAR_TOGGLER" to navbarToggler)
    }
}
