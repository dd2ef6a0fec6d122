/*
 * Shows the account-management list in Compose under DetailsScreenTheme. It takes its items from a
 * view model and routes item and back clicks to ManageAccountNavigator. Logout calls the view
 * model and then leaves the screen.
 */
package com.bravaren.v2.feature.manageaccount.presentation

import nav.manageaccount.ManageAccountNavigator
import nav.manageaccount.ScreenBase
import accountnavigation.ViewModelFactoryProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.fullscreen.FullscreenHelper
import app.manageaccount.ManageAccountScreen
import app.theme.DetailsScreenTheme

/**
 * Because the constructor takes an argument, the fragment manager can only recreate this fragment
 * through a fragment factory that supplies it.
 */
class ManageAccountFragment(
    val viewModelFactoryProvider: ViewModelFactoryProvider
) : Fragment() {

    private val navigator = ManageAccountNavigator(this)

    /**
     * The factory is made only on first access to viewModel, and the view model is scoped to this
     * fragment.
     */
    private val viewModel: ScreenBase by viewModels { viewModelFactoryProvider.createFactory(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            DetailsScreenTheme {
                ManageAccountScreen(
                    items = viewModel.getAccountItems(),
                    onListItemClicked = { navigator.onManageAccountItem(it) },
                    onBackClicked = navigator::navigateUp,
                    onLogoutClicked = {
                        viewModel.logout()
                        navigator.navigateUp()
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FullscreenHelper.applyToFragment(this, true, false, true)
    }
}
