/*
 * Shows a Compose screen that lists the view model's items and forwards item and close clicks to a
 * navigator. onCreate creates the navigator before any view exists, so the click lambdas built in
 * onCreateView can use it. Each time the fragment starts, onStart logs the screen under this
 * class's name.
 */
package com.bravaren.v2.feature.imprintandlegal.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.fullscreen.FullscreenHelper.applyToFragment as configureFullscreen
import app.imprint.ImprintAndLegalNavigator
import app.imprint.ImprintAndLegalPresenter
import app.imprint.ImprintAndLegalScreen
import imprintmodel.ImprintViewModel
import logging.LoggerFactory
import app.theme.DetailsScreenTheme

class ImprintAndLegalFragment : Fragment() {

    /**
     * lateinit means that reading this before onCreate assigns it throws, so the click handlers
     * rely on onCreate having run first.
     */
    private lateinit var navigator: ImprintAndLegalNavigator

    private val viewModel = ImprintViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            DetailsScreenTheme {
                ImprintAndLegalScreen(
                    items = viewModel.bindings(),
                    onItemClicked = { item -> navigator.handleItem(item) },
                    onCloseClicked = { navigator.close() })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        navigator = ImprintAndLegalPresenter(this)
        configureFullscreen(this, true, true, true)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        LoggerFactory.getInstance().logScreen(ImprintAndLegalFragment::class.java.name)
    }
}
