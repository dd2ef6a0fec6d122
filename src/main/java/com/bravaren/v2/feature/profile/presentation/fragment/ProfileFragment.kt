/*
 * Shows the profile screen as Compose content inside a fragment. The view model's view state is
 * read in two ways: as Compose state that drives rendering, and as LiveData in onViewCreated that
 * triggers navigation and message events. The navigator must be set up in onCreate, before the
 * view exists. The view model also observes this fragment's lifecycle.
 */
package com.bravaren.v2.feature.profile.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.fullscreen.FullscreenHelper.applyToFragment
import app.manageaccount.model.NavigationDestination
import importantmessage.navigation.ImportantMessageNavigationData
import logging.LoggerFactory
import profile.BaseViewModel
import profile.ProfileViewModelFactoryProvider
import profile.ProfileViewState
import app.profile.ProfileNavigator
import app.profile.ProfileScreen
import app.profile.ProfileNavigatorImpl

class ProfileFragment(viewModelFactoryProvider: ProfileViewModelFactoryProvider) : Fragment() {

    private lateinit var navigator: ProfileNavigator
    /**
     * Created lazily on first access, using a factory from the provider passed to the constructor.
     */
    private val viewModel: BaseViewModel by viewModels { viewModelFactoryProvider.createFactory(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(this@ProfileFragment.requireContext()).apply {
            setContent {
                ProfileScreen(
                    profile = viewModel.viewState.observeAsState(ProfileViewState()).readUiState().content,
                    onItemClicked = viewModel@{
                        viewModel.navigate(item = it)
                    },
                    onLoginClicked = viewModel::openLogin,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before onViewCreated, where the observer uses it.
        navigator = ProfileNavigatorImpl(this)
        lifecycle.addObserver(viewModel)
        applyToFragment(this, true, true, true)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when the view is recreated.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            state.openExternalLink?.runOnce { navigator.navigate(it as NavigationDestination, this) }
            state.displayImportantMessage?.runOnce { navigator.showMessage(it as ImportantMessageNavigationData) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Logs the screen under the fragment's fully qualified class name on every start.
        LoggerFactory.getInstance().logScreen(ProfileFragment::class.java.name)
    }
}

/**
 * Reading value inside setContent makes the composition recompose whenever the observed state
 * changes.
 */
private fun State<ProfileViewState>.readUiState(): ProfileViewState = value
