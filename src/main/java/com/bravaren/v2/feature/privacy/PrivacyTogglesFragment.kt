/*
 * Shows the privacy toggle settings as a Compose screen hosted in a fragment. Creation applies
 * fullscreen settings, then the view builds a view model from the injected factory provider and
 * renders state observed from its LiveData. Switch changes go to the view model, while link and
 * close clicks go to a navigator bound to this fragment.
 */
package com.bravaren.v2.feature.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.fullscreen.FullscreenHelper
import app.privacy2.PrivacyTogglesNavigator
import privacy.PrivacyTogglesViewModel
import privacy.ViewModelFactoryProvider
import app.privacy.PrivacyTogglesState
import app.theme.AppTheme
import feature.privacy.toggles.PrivacyTogglesScreen

/**
 * Without a no-argument constructor, the system can only recreate this fragment through a
 * FragmentFactory that supplies the provider.
 */
class PrivacyTogglesFragment(
    val viewModelFactoryProvider: ViewModelFactoryProvider,
) : Fragment() {
    private val navigator = PrivacyTogglesNavigator(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FullscreenHelper.applyToFragment(
            this,
            true,
            false,
            true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The factory lambda runs only when the fragment's ViewModelStore has no instance yet, so
        // a recreated view reuses the existing view model.
        val viewModel: PrivacyTogglesViewModel by viewModels {
            viewModelFactoryProvider.createFactory(this)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // A default state is rendered until the LiveData first emits.
                val state by viewModel.state
                    .observeAsState(PrivacyTogglesState())
                AppTheme {
                    PrivacyTogglesScreen(
                        state = state,
                        onAnalysisSwitchToggled = viewModel::onAnalyticsChanged,
                        onPersonalisationSwitchToggled = viewModel::onPersonalisationChanged,
                        onDataProtectionClick = navigator::openPrivacyPolicy,
                        onCookieInformationClick = navigator::openTermsAndConditions,
                        onCloseClicked = navigator::navigateUp,
                    )
                }
            }
        }
    }
}
