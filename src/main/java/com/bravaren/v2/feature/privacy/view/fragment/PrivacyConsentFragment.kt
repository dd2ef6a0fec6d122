/*
 * Shows a bottom sheet whose Compose content renders the consent state from ConsentViewModel and
 * sends every user action back to that view model. One-shot fields in the observed state are
 * handed to AirportSheetActions to open help or feedback or to dismiss the sheet. The navigator is
 * created in onCreate, which runs before onCreateView reads it. The view model is built lazily by
 * a factory from the constructor's provider. The dialog starts fully expanded and cannot be
 * cancelled by the user.
 */
package com.bravaren.v2.feature.privacy.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.airport.sheet.AirportSheetActions
import app.privacy.PrivacyConsentUiState
import app.theme.AppTheme
import privacy.ConsentViewModel
import privacy.ConsentViewModelFactoryProvider
import privacy.compose.PrivacyConsentContent

/**
 * Bottom sheet that asks the user for privacy consent.
 */
class PrivacyConsentFragment(
    viewModelFactoryProvider: ConsentViewModelFactoryProvider,
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is disposed only when the view tree's lifecycle is destroyed, not
            // when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The default state stands in until the LiveData first emits, so state.value
                    // is never null here.
                    val state = viewModel.state.observeAsState(PrivacyConsentUiState())

                    // Each event field gets a navigator method through runOnce; navigator is
                    // already set, because onCreate runs before onCreateView.
                    state.value.dataProtectionClick.runOnce(navigator::openHelp)

                    state.value.cookieInformationClick.runOnce(navigator::openFeedback)

                    state.value.closeScreen.runOnce(navigator::dismissSheet)

                    // The content only calls back into the view model; results come back to it
                    // through the observed state.
                    PrivacyConsentContent(
                        state = state.value,
                        onDataProtectionClick = viewModel::onDataProtectionClick,
                        onCookieInformationClick = viewModel::onCookieInformationClick,
                        toggleMoreOptionsGroupExpanded = viewModel::setMoreOptionsExpanded,
                        onAnalysisEnabled = viewModel::setAnalyticsEnabled,
                        onPersonalisationEnabled = viewModel::setPersonalisationEnabled,
                        onSaveSelectionButtonClick = viewModel::onConfirmSelection,
                        onAcceptAllButtonClick = viewModel::onAcceptAll,
                        onRejectAllButtonClick = viewModel::onDeclineAll,
                    )
                }
            }
        }
    }

    /**
     * The view model is created on first access and stored in this fragment's viewModelStore, so
     * it lives as long as that store.
     */
    private val viewModel: ConsentViewModel by createViewModelLazy(
        ConsentViewModel::class,
        { viewModelStore },
        { if (this is HasDefaultViewModelProviderFactory) defaultViewModelCreationExtras else CreationExtras.Empty },
        { viewModelFactoryProvider.createFactory(this) },
    )

    /**
     * This is assigned in onCreate, and reading it earlier throws.
     */
    private lateinit var navigator: AirportSheetActions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = AirportSheetActions(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // maximal peek height so the sheet opens fully expanded
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = Int.MAX_VALUE

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With this off, back presses and taps outside do not dismiss the sheet.
        isCancelable = false
    }
}
