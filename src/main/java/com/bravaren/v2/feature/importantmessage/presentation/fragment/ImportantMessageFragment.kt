/*
 * Shows a non-cancelable bottom sheet whose Compose content renders a headline and description
 * from a view model built from the navigation arguments. Button clicks go to the view model, its
 * observed UI state feeds the content, and the state's navigation events are passed to the
 * read-more handler or to the navigator. The navigator has to exist before the view is created.
 */
package com.bravaren.v2.feature.importantmessage.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.importantmessage2.AppNavigator
import app.importantmessage2.BaseImportantMessageViewModel
import app.importantmessage2.ImportantMessageFactoryProviding
import app.importantmessage2.ImportantMessageUiState
import app.importantmessage2.NavigatorImpl
import app.importantmessage3.ImportantMessageContent
import app.theme.AppTheme
import android.os.Parcelable
import androidx.compose.runtime.getValue
import app.destination.ui.Url
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import importantmessage.navigation.ImportantMessageFragmentArgs

class ImportantMessageFragment(
    viewModelFactoryProvider: ImportantMessageFactoryProviding,
) : BottomSheetDialogFragment() {
    private val navArgs by navArgs<ImportantMessageFragmentArgs>()
    /**
     * The factory is built lazily on first access, so the navigation arguments are read only when
     * the view model is first needed.
     */
    private val viewModel: BaseImportantMessageViewModel by viewModels {
        viewModelFactoryProvider.createFactory(
            this,
            navArgs.id,
            navArgs.index,
            navArgs.headline,
            navArgs.description,
        )
    }
    private lateinit var navigator: AppNavigator

    /**
     * Expects a Url whose value is an Int, which becomes the openActivity argument; any other
     * payload throws a ClassCastException.
     */
    private fun navigateToReadMoreHandler(wrappedIndex: Parcelable) {
        navigator.openActivity((wrappedIndex as Url).value as Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's lifecycle, so it is disposed only when the
            // fragment is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@ImportantMessageFragment))
            setContent {
                // Until the LiveData emits, the content renders a default ImportantMessageUiState.
                val uiState by viewModel.observeState().observeAsState(ImportantMessageUiState())
                // These lines run on every recomposition; a null navigateToReadMore calls nothing.
                uiState.navigateToReadMore
                    ?.runOnce(this@ImportantMessageFragment::navigateToReadMoreHandler)
                uiState.navigateClose.runOnce(navigator::navigateUp)
                AppTheme {
                    // Clicks go to the view model, and its updated state comes back through
                    // observeState.
                    ImportantMessageContent(
                        headline = uiState.headline,
                        description = uiState.description,
                        onReadMoreButtonClick = viewModel::onReadMoreClicked,
                        onConfirmButtonClick = viewModel::onCloseClicked,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because the composition binds navigator::navigateUp and
        // an unset lateinit navigator would throw there.
        navigator = NavigatorImpl(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches no longer dismiss the sheet, so it closes through
        // navigator.navigateUp.
        isCancelable = false
    }
}
