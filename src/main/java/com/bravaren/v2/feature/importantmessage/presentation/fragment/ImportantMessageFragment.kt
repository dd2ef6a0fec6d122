package com.bravaren.v2.feature.importantmessage.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.navArgs
import app.importantmessage2.AppNavigator
import app.importantmessage2.BaseImportantMessageViewModel
import app.importantmessage2.ImportantMessageFactoryProviding
import app.importantmessage2.ImportantMessageUiState
import app.importantmessage2.NavigatorImpl
import app.importantmessage3.ImportantMessageContent
import app.theme.AppTheme
import com.bravaren.v2.app.core.presentation.viewmodel.ParcelableWrapper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import importantmessage.navigation.ImportantMessageFragmentArgs

/**
 * No no-arg constructor, so recreating this fragment needs a FragmentFactory that supplies the
 * provider.
 */
class ImportantMessageFragment(
    viewModelFactoryProvider: ImportantMessageFactoryProviding,
) : BottomSheetDialogFragment() {
    private val navArgs by navArgs<ImportantMessageFragmentArgs>()
    /**
     * Lazy: navArgs are read and the factory runs only on first access to viewModel, which needs
     * the fragment's arguments to be set.
     */
    private val viewModel: BaseImportantMessageViewModel by viewModels {
        viewModelFactoryProvider.create(
            this,
            navArgs.id,
            navArgs.index,
            navArgs.headline,
            navArgs.description,
        )
    }
    private lateinit var navigator: AppNavigator

    private fun navigateToReadMoreHandler(wrappedIndex: ParcelableWrapper<Int>) {
        navigator.openActivity(wrappedIndex.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@ImportantMessageFragment))
            setContent {
                // The default state is shown until the LiveData first emits.
                val uiState by viewModel.uiState.observeAsState(ImportantMessageUiState())
                // A null navigateToReadMore triggers no navigation.
                uiState.navigateToReadMore
                    ?.runOnce(this@ImportantMessageFragment::navigateToReadMoreHandler)
                uiState.navigateClose.runOnce(navigator::navigateClose)
                AppTheme {
                    ImportantMessageContent(
                        headline = uiState.headline,
                        description = uiState.description,
                        onReadMoreClick = viewModel::onReadMoreButtonClick,
                        onConfirmClick = viewModel::onConfirmButtonClick,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, because the composition binds navigator::navigateClose and
        // an unset lateinit navigator would throw there.
        navigator = NavigatorImpl(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and taps outside the sheet no longer dismiss it, so the sheet is closed
        // through navigateClose.
        isCancelable = false
    }
}
