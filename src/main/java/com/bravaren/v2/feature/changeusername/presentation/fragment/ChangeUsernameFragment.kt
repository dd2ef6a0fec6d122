/*
 * Hosts the change-username Compose screen and connects it to two view models shared across the
 * navigation graph. The screen renders a UI model taken from the change-username state, and sends
 * typed text and submit actions to the view model and back presses to the navigator. Nullable
 * event flags in that same state, observed from onStart, close the screen, open account validation
 * or show a validation error. The navigator must exist from onCreate and the bridge from onStart
 * before these handlers run.
 */
package com.bravaren.v2.feature.changeusername.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.account.navigation.ChangeUsernameNavigation
import app.account.navigation.FragmentChangeUsernameNavigator
import app.accountvalidation.AccountValidationBridge
import app.accountvalidation.AccountValidationViewModel2
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import accountvalidation.viewmodel.AccountValidationViewModelFactory
import app.fullscreen.FullscreenHelper
import app.livedata.mapDistinct
import app.resources.ViewIds
import changeusername.ChangeUsernameScreen
import changeusername.ChangeUsernameUiModel
import changeusername.ChangeUsernameViewModel
import changeusername.ChangeUsernameViewModelFactory

class ChangeUsernameFragment(
    changeUsernameViewModelFactory: ChangeUsernameViewModelFactory,
    accountValidationViewModelFactory: AccountValidationViewModelFactory
) : Fragment() {
    /**
     * Assigned in onCreate, so it is set before onCreateView builds the back handler that uses it.
     */
    private lateinit var navigator: ChangeUsernameNavigation
    private lateinit var mediator: AccountValidationBridge

    /**
     * Scoped to the navigation graph, so this instance and its state are shared with other
     * destinations in that graph.
     */
    private val changeUsernameViewModel by navGraphViewModels<ChangeUsernameViewModel>(ViewIds.navGraphId) { changeUsernameViewModelFactory.create(this) }

    private val accountValidationViewModel by navGraphViewModels<AccountValidationViewModel2>(ViewIds.navGraphId) { accountValidationViewModelFactory.create(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // mapDistinct passes on only changes to uiModel, and a default model is shown
                // until the first value arrives.
                val uiModel by changeUsernameViewModel.getUiStateLiveData()
                    .mapDistinct { it.uiModel }
                    .observeAsState(ChangeUsernameUiModel())
                ChangeUsernameScreen(
                    uiModel = uiModel,
                    onUsernameChanged = { changeUsernameViewModel.onUsernameChanged(it) },
                    onRepeatUsernameChanged = { changeUsernameViewModel.onRepeatUsernameChanged(it) },
                    onChangeUsernameClicked = { changeUsernameViewModel.onChangeUsernameClicked() },
                    onBackClicked = { navigator.close() }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator = FragmentChangeUsernameNavigator(this)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every onStart, so both view models are linked before the observer below can
        // call it.
        mediator = AccountValidationBridge.create(changeUsernameViewModel, accountValidationViewModel)
        FullscreenHelper.applyToFragment(this, lightStatusBar = false, consumeTopInset = true, restoreOnStop = true)

        // Clearing first keeps a single observer when onStart runs again, so an event is not
        // handled twice.
        changeUsernameViewModel.getUiStateLiveData().removeObservers(viewLifecycleOwner)
        changeUsernameViewModel.getUiStateLiveData().observe(viewLifecycleOwner) { state ->
            state.closeScreen?.runOnce { navigator.close() }
            state.openValidationDialog?.runOnce { navigator.navigateToAccountValidation() }
            // The payload must be a ValidationError, because any other type makes this cast throw.
            state.showValidationError?.runOnce { mediator.showAccountValidationError(it as ValidationError) }
        }
    }
}
