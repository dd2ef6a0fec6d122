/*
 * Hosts a Compose screen for replacing an expired password, backed by a view model that receives
 * the username from navigation arguments. Screen events go to the view model or to a navigator,
 * and the observed view model state drives each recomposition. onCreate must set the navigator
 * before the content first composes.
 */
package com.bravaren.v2.feature.expiredpassword.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.navArgs
import app.expiredpassword.ExpiredPasswordViewModel
import app.expiredpassword.AuthViewModelFactoryProvider
import app.expiredpassword.ExpiredPasswordViewState
import ui.expiredpassword.ExpiredPasswordFragmentArgs
import ui.expiredpassword.ExpiredPasswordNavigator
import ui.expiredpassword.ExpiredPasswordScreen
import ui.expiredpassword.FragmentExpiredPasswordNavigator
import app.fragment.BackStackEntryProvider
import app.fragment.ViewModelFactoryProvider
import app.fragment.ViewModelStoreProvider
import app.resources.ViewIds

/**
 * The constructor takes an argument, so the system can only recreate this fragment through a
 * FragmentFactory that supplies the factory provider.
 */
class ExpiredPasswordFragment(expiredPasswordViewModelFactory: AuthViewModelFactoryProvider) :
    Fragment() {

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var expiredPasswordNavigator: ExpiredPasswordNavigator

    private val navArgs by navArgs<ExpiredPasswordFragmentArgs>()

    // The view model is scoped to the back stack entry of this destination's navigation graph
    private val backStackEntryId = lazy { ViewIds.expiredPasswordFragment }
    /**
     * Lazy, so the entry is looked up only on first view model access, after the fragment is
     * attached.
     */
    private val backStackEntry = lazy(BackStackEntryProvider(fragment = this, backStackEntryId))
    /**
     * The factory, and with it navArgs.username, is used only when the store holds no view model
     * yet. Otherwise the existing instance is returned.
     */
    private val viewModel: ExpiredPasswordViewModel by createViewModelLazy(
        ExpiredPasswordViewModel::class,
        storeProducer = ViewModelStoreProvider(owner = backStackEntry),
        factoryProducer = ViewModelFactoryProvider(
            producer = { expiredPasswordViewModelFactory.createFactory(this, navArgs.username) },
            owner = backStackEntry
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // The empty default state is shown until the LiveData emits.
                val state = viewModel.state.observeAsState(initial = ExpiredPasswordViewState()).value
                // remember(viewModel) keeps the same callback objects across recompositions.
                // onCloseClicked binds the navigator when the content composes.
                ExpiredPasswordScreen(
                    state = state,
                    onTemporaryPasswordChanged = remember(viewModel) { viewModel::onTemporaryPasswordChanged },
                    onPasswordValueChanged = remember(viewModel) { viewModel::onPasswordChanged },
                    onRepeatPasswordValueChanged = remember(viewModel) { viewModel::onRepeatPasswordChanged },
                    onLinkoutClicked = { authError -> expiredPasswordNavigator.openContactPage() },
                    onSubmitButtonClicked = remember(viewModel) { viewModel::onSubmitClicked },
                    onCloseClicked = expiredPasswordNavigator::close
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the navigator already exists when the content
        // binds close.
        expiredPasswordNavigator = FragmentExpiredPasswordNavigator(this)
    }
}
