/*
 * Hosts a Compose change-password screen whose two view models live in the store of a back stack
 * entry, found from the scope reference in the navigation arguments. Typing and button taps go to
 * ChangePasswordViewModel. Its view state feeds the screen's UI model and carries event fields
 * that onStart handles to close the screen, open validation or show a validation error through the
 * bridge. navigator must be set in onCreate and mediator in onStart before any of these events
 * arrive.
 */
package com.bravaren.v2.feature.changepassword.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.navArgs
import app.accountvalidation.AccountValidationBridge
import app.accountvalidation.AccountValidationViewModel2
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import accountvalidation.viewmodel.AccountValidationViewModelFactory
import app.changepassword.ChangePasswordUiModel
import app.changepassword.ChangePasswordViewModel
import changepassword.ChangePasswordViewModelFactory
import app.changepassword.nav.ActivityChangePasswordNavigator
import app.changepassword.nav.ChangePasswordFragmentArgs
import app.changepassword.nav.ResourceHandle as ChangePasswordNavigator
import app.changepassword.nav.ChangePasswordScreen
import app.fragment.BackStackEntryProvider
import app.fragment.ViewModelFactoryProvider as BackStackFactoryProducer
import app.fragment.ViewModelStoreProvider as BackStackStoreProducer
import app.fullscreen.FullscreenHelper.applyToFragment
import app.livedata.mapDistinct

/**
 * Since the constructor takes factories, the platform can only recreate this fragment through a
 * FragmentFactory that supplies them.
 */
class ChangePasswordFragment(
        changePasswordViewModelFactory: ChangePasswordViewModelFactory,
        accountValidationViewModelFactory: AccountValidationViewModelFactory)
    : Fragment()
{

    // ================================ Navigation ================================

    private val navArgs: ChangePasswordFragmentArgs by navArgs()
    /**
     * Assigned in onCreate; the close callbacks read it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigator: ChangePasswordNavigator
    /**
     * Rebuilt on every onStart from the current pair of view models.
     */
    private lateinit var mediator: AccountValidationBridge

    // ================================ ViewModel ================================

    // Both view models live in the store of the owner resolved from the scope reference in the arguments
    private val passwordViewModel: ChangePasswordViewModel by run {
        // Wrapped in lazy so the arguments are read only when the view model is first used, not
        // while the fragment is being constructed.
        val viewmodelScopeReference = lazy { navArgs.viewmodelScopeReference }
        val factoryProducer = { changePasswordViewModelFactory.createFactory(this) }
        // One lazy entry feeds both the store and the factory producer, so both resolve against
        // the same owner.
        val backStackEntry = lazy(BackStackEntryProvider(this, viewmodelScopeReference))
        createViewModelLazy(ChangePasswordViewModel::class, BackStackStoreProducer(backStackEntry),
                factoryProducer = BackStackFactoryProducer(factoryProducer, backStackEntry))
    }
    /**
     * Built the same way as passwordViewModel, from the same scope reference in the arguments.
     */
    private val accountValidationViewModel: AccountValidationViewModel2 by run {
        val viewmodelScopeReference = lazy { navArgs.viewmodelScopeReference }
        val factoryProducer = { accountValidationViewModelFactory.create(this) }
        val backStackEntry = lazy(BackStackEntryProvider(this, viewmodelScopeReference))
        createViewModelLazy(AccountValidationViewModel2::class, BackStackStoreProducer(backStackEntry),
                factoryProducer = BackStackFactoryProducer(factoryProducer, backStackEntry))
    }

    // ================================ Create View ================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView
    {
        return ComposeView(requireContext()).also { it.setContent {
            // Until viewState emits, the screen draws with a default ChangePasswordUiModel().
            val model = passwordViewModel.viewState
                    .mapDistinct { it.uiModel }
                    .observeAsState(ChangePasswordUiModel())

            // The last lambda reads navigator only when it runs, which is after onCreate has
            // assigned it.
            ChangePasswordScreen(
                    model.value,
                    passwordViewModel::onPasswordChanged,
                    passwordViewModel::onRepeatPasswordChanged,
                    passwordViewModel::onChangeButtonClicked,
                    { navigator.close() })
        } }
    }

    // ================================ Fragment Lifecycle ================================

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Created here, before onCreateView and onStart, because both the screen's close callback
        // and the view-state observer call it.
        navigator = ActivityChangePasswordNavigator(requireActivity(), navArgs.viewmodelScopeReference)
    }

    override fun onStart()
    {
        super.onStart()
        mediator = AccountValidationBridge.create(passwordViewModel, accountValidationViewModel)
        applyToFragment(this, true, false, true)
        // onStart can run again on the same view lifecycle after a stop, so earlier observers are
        // removed to keep events from being handled more than once.
        passwordViewModel.viewState.removeObservers(viewLifecycleOwner)
        passwordViewModel.viewState.observe(viewLifecycleOwner) { ui ->
            ui.closeScreen?.runOnce { navigator.close() }
            ui.openValidationDialog?.runOnce { navigator.open() }
            // The payload is cast to ValidationError, so any other type throws ClassCastException.
            ui.showValidationError?.runOnce { mediator.showAccountValidationError(it as ValidationError) }
        }
    }
}
