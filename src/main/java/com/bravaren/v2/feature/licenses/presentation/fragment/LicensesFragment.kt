/*
 * Displays a list of licenses in a Compose screen hosted by a fragment, taking data from a view
 * model's LiveData and passing back, close and link actions to an activity-level navigator. The
 * navigator is set up in onCreate, which runs before onCreateView builds the content that reads
 * it.
 */
package com.bravaren.v2.feature.licenses.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.factory.LicensesViewModel
import app.factory.ViewModelFactorySource
import app.fullscreen.FullscreenHelper.applyToFragment
import app.navigation5.Navigator2
import app.theme.DetailsScreenTheme
import licenses.LicensesScreen

class LicensesFragment(
    viewModelFactoryProvider: ViewModelFactorySource,
) : Fragment() {
    /**
     * The view model is created lazily on first access, using the factory from the
     * constructor-supplied source.
     */
    private val viewModel: LicensesViewModel by viewModels(factoryProducer = { viewModelFactoryProvider.viewModelFactory })
    private lateinit var licensesFragmentNavigator: Navigator2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        licensesFragmentNavigator = Navigator2.ActivityNavigator(requireActivity())
        applyToFragment(
            this,
            true,
            false,
            true,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Until the LiveData emits, the screen renders an empty list, and each later emission
            // triggers recomposition.
            val licenses = viewModel.liveLicenses.observeAsState(initial = emptyList())

            DetailsScreenTheme {
                LicensesScreen(
                    licenses = licenses.value,
                    onBackClick = licensesFragmentNavigator::goBack,
                    onCloseClick = licensesFragmentNavigator::goBackTo,
                    onNavigateToLicense = licensesFragmentNavigator::openLink,
                )
            }
        }
    }
}
