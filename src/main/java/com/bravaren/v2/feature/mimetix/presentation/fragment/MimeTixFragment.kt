/*
 * Hosts a Compose screen that renders the resource held in the MimeTix view model's state and
 * wires the screen's callbacks to destination navigation and to the view model's retry. The view
 * model comes from the injected factory provider, and the navigator is built in onCreate. While
 * started, the fragment sets the host activity's window to fit system decor with a transparent
 * status bar; onStop turns decor fitting off and applies the dark status bar style.
 */
package com.bravaren.v2.feature.mimetix.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import fenvivo.MimeTixState
import fenvivo.MimeTixViewModel
import accountnavigation.ViewModelFactoryProvider
import navigation.DestinationNavigator
import navigation.MimeTixNavigator
import app.mimetix.MimeTixScreen
import app.ui.helpers.StatusBarStyle
import app.ui.helpers.setDecorFitsWindow
import app.ui.helpers.setStatusBarColor
import app.ui.helpers.setStatusBarIconColor as setStatusBarStyle
import app.theme.DetailsScreenTheme

class MimeTixFragment(viewModelFactoryProvider: ViewModelFactoryProvider) : Fragment() {

    /**
     * The provider is only used inside this lambda, which runs when viewModel is first read during
     * composition.
     */
    private val viewModel by viewModels<MimeTixViewModel> { viewModelFactoryProvider.createFactory(this) }

    private lateinit var navigator: MimeTixNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // A default MimeTixState is shown until the LiveData first emits.
                val viewState by viewModel.getMimeTixState().observeAsState(MimeTixState())

                DetailsScreenTheme {
                    MimeTixScreen(
                        viewState.resource,
                        navigator::navigateToDestinationInfo,
                        remember(viewModel) { viewModel::retry }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView, so navigator is set before the composition reads
        // navigator::navigateToDestinationInfo.
        navigator = DestinationNavigator(this)
    }

    override fun onStart() {
        super.onStart()

        requireActivity().apply {
            setDecorFitsWindow(true)
            setStatusBarColor(android.R.color.transparent)
        }
    }

    override fun onStop() {
        super.onStop()

        // These calls change the shared activity window, so they run on every stop, not just when
        // the fragment is destroyed.
        requireActivity().apply {
            setDecorFitsWindow(false)
            setStatusBarStyle(StatusBarStyle.DARK)
        }
    }
}
