/*
 * Hosts the account registration form as Compose content inside a fragment and wires it to a
 * RegistrationViewModel. The view model's state is collected during composition, and its form
 * fields and error flags are passed down to RegisterAccountScreen. User edits, focus loss and the
 * submit click go back as view model calls. Navigation goes through a FragmentNavigator created in
 * onCreate: back presses pop the back stack, a login error goes back, and a successful
 * registration finishes the activity.
 */
package com.bravaren.v2.feature.register.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.Gender
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.register.FragmentNavigator
import app.register.RegisterResult
import app.register2.RegisterAccountScreen
import app.theme.AppTheme
import app.ui.compose.WithLifecycleObserver
import registration.RegisterViewModelFactoryProvider
import registration.RegistrationViewModel

/**
 * Because the constructor takes an argument, the framework cannot recreate this fragment with its
 * default no-argument instantiation, so a custom FragmentFactory has to supply the provider.
 */
class RegisterAccountFragment(
    viewModelFactoryProvider: RegisterViewModelFactoryProvider
) : Fragment() {

    /**
     * The view model is created lazily on first access, using a factory the provider builds for
     * this fragment.
     */
    private val viewModel: RegistrationViewModel by viewModels { viewModelFactoryProvider.createFactory(this) }

    private lateinit var navigator: FragmentNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so navigator is set before any composed callback or
        // effect can use it.
        navigator = FragmentNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            WithLifecycleObserver(viewModel)
            AppTheme {
                val state by viewModel.state.collectAsState()

                BackHandler {
                    navigator.popBackStack()
                }

                val uiState = state

                // The effect restarts whenever loginError changes, but it navigates only when the
                // new value is true.
                LaunchedEffect(uiState.loginError) {
                    if (state.loginError) navigator.goBack()
                }

                // The effect reruns only when registerResult changes, and it finishes the activity
                // only on Success.
                LaunchedEffect(uiState.registerResult) {
                    if (state.registerResult is RegisterResult.Success) {
                        navigator.finishActivity()
                    }
                }

                RegisterAccountScreen(
                    gender = uiState.formData.gender,
                    firstName = uiState.formData.firstName,
                    firstNameError = uiState.formData.showFirstNameError,
                    lastName = uiState.formData.lastName,
                    lastNameError = uiState.formData.showLastNameError,
                    email = uiState.formData.email,
                    emailError = uiState.formData.showEmailError,
                    password = uiState.formData.password,
                    passwordError = uiState.formData.showPasswordError,
                    personalisedOffersChecked = uiState.formData.newsletterChecked,
                    registerAccountButtonEnabled = uiState.formData.registerAccountButtonEnabled,
                    registerResult = uiState.registerResult,
                    onNavigationBackClick = navigator::popBackStack,
                    onNavigationCloseClick = navigator::finishActivity,
                    onGenderSelected = { viewModel.updateGender(Gender.entries[it]) },
                    onFirstNameChange = viewModel::updateFirstName,
                    onFirstNameFocusLost = viewModel::validateFirstName,
                    onLastNameChange = viewModel::updateLastName,
                    onLastNameFocusLost = viewModel::validateLastName,
                    onEmailChange = viewModel::updateEmail,
                    onEmailFocusLost = viewModel::validateEmail,
                    onPasswordChange = viewModel::updatePassword,
                    onPasswordFocusLost = viewModel::validatePassword,
                    onPersonalisedOffersCheckedChange = viewModel::updateNewsletter,
                    onRegisterAccountButtonClick = viewModel::submitRegistration
                )
            }
        }
    }
}
