/*
 * Shows an app-update screen whose text, image, buttons and follow-up behaviour all come from
 * navigation arguments. It renders AppUpdateScreen in a ComposeView, sending the update button to
 * navigate() and both the skip button and the system back press to goBack() on an
 * AppUpdateNavigator built from those same arguments.
 */
package com.bravaren.v2.feature.appupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.appupdate.AppUpdateActions
import app.appupdate.AppUpdateFragmentArgs
import app.appupdate.AppUpdateNavigator
import app.appupdate.AppUpdateScreen
import app.resources.ResourceIds

class AppUpdateFragment: Fragment() {
    private val args by navArgs<AppUpdateFragmentArgs>()
    /**
     * Built lazily, so requireActivity() and the arguments are read only on first use, which here
     * is the first button click or back press.
     */
    private val viewModel: AppUpdateActions by lazy { AppUpdateNavigator(
        requireActivity(),
        args.isSkippable,
        args.finishActivityAfterwards,
        args.buttonLink
    ) }
    
    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = viewModel.goBack()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        // Registered against viewLifecycleOwner so the callback stops intercepting back presses
        // once this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        return ComposeView(requireContext()).apply {
            setContent {
                // Each optional text argument falls back to a string resource when null, so a null
                // customHeadline shows the default headline.
                AppUpdateScreen(
                    headline = args.customHeadline ?: stringResource(ResourceIds.appUpdateDefaultHeadline),
                    description = args.customDescription ?: stringResource(ResourceIds.appUpdateDefaultDescription),
                    showUpdateButton = args.isButtonVisible,
                    buttonText = args.buttonText ?: stringResource(ResourceIds.appUpdateDefaultButtonText),
                    onButtonClick = { viewModel.navigate() },
                    onSkipClick = { viewModel.goBack() },
                    imageUrl = args.imageUrl,
                    showSkipButton = args.isSkippable
                )
            }
        }
    }
}
