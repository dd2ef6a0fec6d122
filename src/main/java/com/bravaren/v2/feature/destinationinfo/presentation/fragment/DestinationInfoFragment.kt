/*
 * Shows destination info: the view model comes from a factory keyed by the navigation argument
 * tlc, and onCreate sets fullscreen handling, the navigator and an in-app review request. Once
 * view state is restored, a DestinationInfoView is bound into the layout's stub. It receives
 * resource changes only when they differ, while back and external-link events reach the navigator.
 */
package com.bravaren.v2.feature.destinationinfo.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.layout.binding.FrameStubBinding
import com.bravaren.v2.feature.destinationinfo.presentation.view.DestinationInfoView
import app.destination.BaseViewModel
import app.destination.ViewModelFactoryProvider
import app.fullscreen.FullscreenHelper
import app.destination.ui.Url
import app.livedata.mapDistinct
import nav.destinationinfo.DestinationInfoFragmentArgs
import nav.destinationinfo.FragmentNavigator
import nav.destinationinfo.ProfileNavigator
import app.resources.LayoutIds
import app.resources.ViewIds
import usecase.InAppReviewUseCase

class DestinationInfoFragment(
    viewModelFactoryProvider: ViewModelFactoryProvider
) : Fragment(LayoutIds.fragmentDestinationInfo), FullscreenHelper.Host {

    private val args by navArgs<DestinationInfoFragmentArgs>()

    private lateinit var navigator: ProfileNavigator

    /**
     * Lazy, so args is read only on first access, after the fragment has its arguments.
     */
    private val viewModel by viewModels<BaseViewModel> {
        viewModelFactoryProvider.createFactory(this, args.tlc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FullscreenHelper.applyToFragment(this, false, false, false)
        // navigator is lateinit and must be set here, because the state observer in
        // onViewStateRestored calls it.
        navigator = FragmentNavigator(this)
        super.onCreate(savedInstanceState)
        InAppReviewUseCase(requireActivity(), lifecycle = lifecycle).requestReview()
    }

    override fun getInsetView(): View = requireView().findViewById(ViewIds.insetContainer)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Observers use viewLifecycleOwner so they stop when the view is destroyed.
        val stub = FrameStubBinding.bind(requireView()).stub
        val destinationInfoView = DestinationInfoView.create(this, stub, viewModel)

        viewModel.state
            .mapDistinct { it.resource }
            .observe(viewLifecycleOwner, destinationInfoView::updateResource)

        // Unlike the resource observer, this one receives every state emission, not just distinct
        // ones.
        viewModel.state.observe(viewLifecycleOwner) {
            it.navigateBack.runOnce(navigator::close)
            it.openExternalLink.runOnce { url -> navigator.openUrl((url as Url).value as String) }
        }
    }
}
