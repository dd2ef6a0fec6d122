package com.bravaren.v2.feature.register.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.ui.compose.WithLifecycleObserver as withLifecycleObserver
import registration.RegisterViewModelFactoryProvider
import registration.RegistrationViewModel

class RegisterAccountFragment(
    viewModelFactoryProvider: RegisterViewModelFactoryProvider
) : Fragment() {

    /**
     * The factory is created lazily on first access of viewModel, so the constructor argument must
     * be kept until then. Because the fragment takes a constructor argument, the system can
     * recreate it only through a FragmentFactory that supplies one.
     */
    private val viewModel: RegistrationViewModel by viewModels { viewModelFactoryProvider.createFactory(this) }

    private lateinit var navigator: FragmentNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, which runs before onCreateView, so the lateinit navigator is ready
        // before any composition callback uses it.
        navigator = FragmentNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            viewModel.withLifecycleObserver()
            AppTheme {
                val state by viewModel.state.collectAsState()

                // Sends system back presses through the navigator instead of the default fragment
                // back-stack pop.
                BackHandler {
                    navigator.navigateBack()
                }

                // Captured once so every read below in this composition sees the same state value.
                val uiState = state

                // Keyed on the flag, so navigation runs when the value changes, not on every
                // recomposition.
                LaunchedEffect(uiState.isSuccess) {
                    if (state.isSuccess) navigator.goBack()
                }

                LaunchedEffect(uiState.result) {
                    if (state.result is RegisterResult.Success) {
                        navigator.close()
                    }
                }

                RegisterAccountScreen(
                    gender = uiState.form.gender,
                    firstName = uiState.form.firstName,
                    firstNameError = uiState.form.firstNameError,
                    lastName = uiState.form.lastName,
                    lastNameError = uiState.form.lastNameError,
                    email = uiState.form.email,
                    emailError = uiState.form.emailError,
                    password = uiState.form.password,
                    passwordError = uiState.form.passwordError,
                    newsletterChecked = uiState.form.newsletterChecked,
                    termsAccepted = uiState.form.termsAccepted,
                    result = uiState.result,
                    onBackClick = navigator::navigateBack,
                    onSubmissionFinished = navigator::close,
                    onGenderChange = viewModel::setGender,
                    onFirstNameChange = viewModel::setFirstName,
                    onFirstNameFocusLost = viewModel::validateFirstName,
                    onLastNameChange = viewModel::setLastName,
                    onLastNameFocusLost = viewModel::validateLastName,
                    onEmailChange = viewModel::setEmail,
                    onEmailFocusLost = viewModel::validateEmail,
                    onPasswordChange = viewModel::setPassword,
                    onPasswordFocusLost = viewModel::validatePassword,
                    onNewsletterToggle = viewModel::setNewsletterChecked,
                    onRegisterClick = viewModel::registerAccount
                )
            }
        }
    }
}
