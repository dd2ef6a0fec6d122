/*
 * Hosts the login screen: it inflates an app bar layout and builds a LoginViewModel through a
 * factory that receives the showAutomaticLogoutNotice navigation argument. It then hands the
 * layout stub and the view model to a LoginNotificationController. Each field of the view model's
 * state LiveData is observed separately and forwarded to a matching controller method. One more
 * observer on the whole state turns its navigation entries into ActivityNavigator calls or a
 * UsernameContract launch, whose result returns to the view model through onPasswordResetDone.
 */
package com.bravaren.v2.feature.login.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import login.navigation.LoginFragmentArgs
import app.contract.UsernameContract
import app.layout.binding.AppBarStubBinding
import app.livedata.mapDistinct
import app.navigation3.ActivityNavigator
import app.login.notification.LoginNotificationController
import app.login.LoginViewModel
import app.login.LoginViewModelFactoryProvider
import app.login.LoginMessage
import app.destination.ui.Url

class LoginFragment : Fragment() {

    private val navArgs: LoginFragmentArgs by navArgs()

    // region LateInit Fields

    private lateinit var viewModel: LoginViewModel
    private lateinit var navigator: ActivityNavigator
    private lateinit var notificationController: LoginNotificationController
    /**
     * Set in onCreateView and read in onViewCreated; reading this or the other lateinit fields
     * before they are assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AppBarStubBinding

    // endregion

    // region Launcher Registrations

    private val loginLauncher = registerForActivityResult(UsernameContract()) {
        // Null results are dropped, so the view model only receives a non-null value from the
        // contract.
        if (it != null) viewModel.onPasswordResetDone(it)
    }

    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container.
        binding = AppBarStubBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: the navigator, the view model and the controller must be assigned before
     * the observers below, whose callbacks use them. Observing with viewLifecycleOwner stops
     * delivery once the view is destroyed.
     */
    override fun onViewCreated(viewCreated: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewCreated, savedInstanceState)

        // Use the toolbar as the activity's action bar.
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        // Initialize the fields.
        navigator = ActivityNavigator(requireActivity())

        // Set the ViewModel factory with the proper navigation args.
        val factory = LoginViewModelFactoryProvider().createFactory(this, navArgs.showAutomaticLogoutNotice)

        // Set the view model.
        viewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]

        // Bind the view elements.
        notificationController = LoginNotificationController.Factory.create(binding.stub, viewModel)

        // Bind the elements.
        viewModel.liveData.mapDistinct { it.viewState }.observe(viewLifecycleOwner, Observer(notificationController::applyViewState))
        viewModel.liveData.mapDistinct { it.notificationState }.observe(viewLifecycleOwner, Observer(notificationController::showNotificationState))
        viewModel.liveData.mapDistinct { it.showAutoLoginError }.observe(viewLifecycleOwner, Observer(notificationController::setAutomaticLoginError))
        viewModel.liveData.mapDistinct { it.username }.observe(viewLifecycleOwner, Observer(notificationController::setUsername))
        viewModel.liveData.mapDistinct { it.password }.observe(viewLifecycleOwner, Observer(notificationController::setPassword))
        viewModel.liveData.mapDistinct { it.loginEnabled }.observe(viewLifecycleOwner, Observer(notificationController::setLoginEnabled))

        // Bind the state events for navigation
        viewModel.liveData.observe(viewLifecycleOwner, Observer { loginState ->
            loginState.navigateToRegistration.runOnce { navigator.navigateToStart() }
            // The safe call skips this entry when the state holds null for it, unlike the
            // registration and forgot-password entries, which are read without a null check.
            loginState.navigateToExpiredPassword?.runOnce { navigator.navigateToUser((it as Url).value as String) }
            loginState.navigateToWeakPassword?.runOnce { navigator.navigateToBooking((it as Url).value as Int) }
            // The username comes from the same state snapshot, and the contract's result comes
            // back through loginLauncher.
            loginState.navigateToForgotPassword.runOnce { loginLauncher.launch(loginState.username) }
            loginState.finishScreen.runOnce { navigator.finishWithSuccess() }
            loginState.navigationByLink?.runOnce { navigator.openLink((it as Url).value as LoginMessage) }
        })
    }

}
