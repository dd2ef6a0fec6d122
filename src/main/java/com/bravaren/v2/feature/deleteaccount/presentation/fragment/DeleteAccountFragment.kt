/*
 * Hosts the delete-account Compose screen: the confirm action goes to the delete view model and
 * the back action goes to the navigator. Each time the fragment starts, it links the delete and
 * validation view models through a bridge, applies fullscreen styling and observes account state.
 * That state can close the screen, open account validation or show a validation error. The
 * navigator must exist before the content is composed, and the bridge must exist before the
 * observer can deliver an error.
 */
package com.bravaren.v2.feature.deleteaccount.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.accountnav.AccountNavigator
import app.accountnav.FragmentAccountNavigator
import app.accountvalidation.AccountValidationBridge
import app.accountvalidation.AccountValidationViewModel2
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import accountvalidation.viewmodel.AccountValidationViewModelFactory
import app.fullscreen.FullscreenHelper
import app.resources.ViewIds
import deleteaccount.DeleteAccountScreen
import deleteaccount.DeleteAccountViewModel
import deleteaccount.DeleteAccountViewModelFactory

class DeleteAccountFragment(
    deleteAccountViewModelFactory: DeleteAccountViewModelFactory,
    accountValidationViewModelFactory: AccountValidationViewModelFactory,
) : Fragment() {

    // Both view models are shared through the enclosing navigation graph.
    private val deleteAccountViewModel by navGraphViewModels<DeleteAccountViewModel>(ViewIds.viewModelGraph) {
        // This lambda runs only when the property is first read, so `this` is a fully attached
        // fragment.
        deleteAccountViewModelFactory.create(this)
    }

    private val accountValidationViewModel by navGraphViewModels<AccountValidationViewModel2>(ViewIds.viewModelGraph) {
        accountValidationViewModelFactory.create(this)
    }
    private lateinit var navigator: AccountNavigator
    private lateinit var mediator: AccountValidationBridge

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // Both references are bound when composition runs, which happens after onCreate
                // has assigned the navigator.
                DeleteAccountScreen(deleteAccountViewModel::confirmDeleteAccount, navigator::navigateBack)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because onCreate runs before onCreateView, whose content binds
        // navigator::navigateBack; binding an uninitialized lateinit would throw.
        navigator = FragmentAccountNavigator(this)
    }

    override fun onStart() {
        super.onStart()
        // A new bridge replaces any earlier one on every start, and it is assigned before the
        // observer below can use it.
        mediator =
            AccountValidationBridge.create(deleteAccountViewModel, accountValidationViewModel)
        FullscreenHelper.applyToFragment(this, lightStatusBar = true, consumeTopInset = false, restoreOnStop = true)
        // Clearing this owner's observers first keeps a single observer after each stop and start,
        // instead of adding one per start.
        deleteAccountViewModel.accountState.removeObservers(viewLifecycleOwner)
        deleteAccountViewModel.accountState.observe(viewLifecycleOwner) {
            // Each event field is optional; a null field means there is nothing to act on for that
            // event.
            it.closeScreenAfterDelete?.runOnce { navigator.popBackStackToAccount() }
            it.openValidationDialog?.runOnce { navigator.navigateToAccountValidation() }
            // The error payload is cast to ValidationError, so any other payload type throws a
            // ClassCastException here.
            it.showValidationError?.runOnce { error -> mediator.showAccountValidationError(error as ValidationError) }
        }
    }
}
