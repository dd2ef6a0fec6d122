/*
 * Binds the login form inside an inflated nested layout and connects it to the rest of the login
 * screen in both directions. User input flows out: the init block wires button clicks and field
 * text watchers to LoginScreenEvents. State flows in: callers push field values, the login
 * button's enabled flag, a LoginViewState that locks or unlocks the form, and a
 * LoginNotificationState that picks one message for the shared secondNotification banner. The
 * automatic login error uses the separate firstNotification banner, so both kinds of message can
 * be visible at once.
 */
package app.login.notification

import android.view.View
import android.view.ViewStub
import app.layout.binding.NestedFormBinding
import app.login.LoginNotificationState
import app.login.LoginViewState
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.helpers.TextChangedWatcher
import app.ui.helpers.deferredInflateStubLayout as inflateStub
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotificationWithIcon.Style

class LoginNotificationController(
    private val binding: app.layout.binding.NestedFormBinding,
    private val eventRouter: LoginScreenEvents
) {

    companion object Factory {
        /**
         * Inflates the stub's layout through the deferred inflate helper and binds the result, so
         * a controller built here works on that freshly inflated view; the constructor alone is
         * for a binding that already exists.
         */
        fun create(stubView: ViewStub, eventRouter: LoginScreenEvents): LoginNotificationController {
            return LoginNotificationController(
                binding = NestedFormBinding.bind(stubView.inflateStub(LayoutIds.nestedForm)),
                eventRouter = eventRouter
            )
        }
    }

    /**
     * Resolved once from the root view and reused for every string lookup in the show methods.
     */
    private val context = binding.root.context

    /**
     * Listeners are attached once at construction and never removed, so every event reaches
     * eventRouter for as long as the views live; secondField reports the username and firstField
     * the password.
     */
    init {
        with(binding) {
            firstButton.setOnClickListener { eventRouter.onRegisterClicked() }

            secondField.addTextWatcher(TextChangedWatcher { username ->
                eventRouter.onUsernameChanged(username)
            })

            firstField.addTextWatcher(TextChangedWatcher { password ->
                eventRouter.onPasswordChanged(password)
            })

            secondButton.setOnClickListener { eventRouter.onLoginClicked() }
            thirdButton.setOnClickListener { eventRouter.onForgotPasswordClicked() }
        }
    }

    /**
     * Scrolls the root view to its origin; showNotification calls this first.
     */
    private fun scrollToTop() {
        binding.root.smoothScrollTo(0, 0)
    }

    fun setLoginEnabled(enabled: Boolean) {
        binding.secondButton.setEnabled(enabled)
    }

    /**
     * Writes only when the field text differs, so pushing a value back into the field, such as one
     * that came from the field's own watcher, does not rewrite the text the user is typing.
     */
    fun setPassword(password: String) {
        if (binding.firstField.getText() != password) {
            binding.firstField.setText(password)
        }
    }

    /**
     * Same equality guard as setPassword, applied to secondField.
     */
    fun setUsername(username: String) {
        if (binding.secondField.getText() != username) {
            binding.secondField.setText(username)
        }
    }

    /**
     * This banner (firstNotification) is separate from the login notification
     * (secondNotification), so it is unaffected by showNotificationState. GONE releases its layout
     * space when hidden.
     */
    fun setAutomaticLoginError(visible: Boolean) {
        if (visible) {
            binding.firstNotification.setVisibility(View.VISIBLE)
            binding.firstNotification.setColor(Style.INFO)
            binding.firstNotification.setTitle(ResourceIds.automaticLoginErrorTitle)
            binding.firstNotification.setMessage(ResourceIds.automaticLoginErrorMessage)
            binding.firstNotification.isNavigationEnabled(false)
        } else {
            binding.firstNotification.setVisibility(View.GONE)
        }
    }

    /**
     * Maps each state to one banner setup: ERROR_INVALID_LOGIN and ERROR_LOGIN_FAILED share the
     * same message, DEFAULT hides the banner, and any state not listed reaches the empty branch,
     * leaving the banner as it was.
     */
    fun showNotificationState(notificationState: LoginNotificationState) {
        when (notificationState) {
            LoginNotificationState.DEFAULT -> hideNotification()
            LoginNotificationState.ERROR_CONNECTION_FAILED -> showConnectionFailed()
            LoginNotificationState.ERROR_INVALID_LOGIN,
            LoginNotificationState.ERROR_LOGIN_FAILED -> showInvalidLogin()

            LoginNotificationState.RESET_PASSWORD_SUCCESS -> showResetSuccess()
            LoginNotificationState.ERROR_ACCOUNT_DEACTIVATED -> showAccountDeactivated()
            LoginNotificationState.ERROR_ACCOUNT_LOCKED -> showAccountLocked()
            LoginNotificationState.ERROR_PASSWORD_EXPIRED -> showPasswordExpired()
            LoginNotificationState.ERROR_ACCOUNT_TYPE_MISMATCH -> showAccountTypeMismatch()
            LoginNotificationState.ERROR_MAINTENANCE_MODE -> showMaintenanceMode()
            LoginNotificationState.VALIDATION_FAULT -> showValidationFault()
            else -> {}
        }
    }

    /**
     * Only DEFAULT and LOADING change the form; any other view state leaves the fields and button
     * untouched. LOADING disables both fields and shows the button's loading indicator until
     * DEFAULT restores them.
     */
    fun applyViewState(viewState: LoginViewState) {
        when (viewState) {
            LoginViewState.DEFAULT -> enableLoginForm()
            LoginViewState.LOADING -> disableLoginForm()
            else -> {}
        }
    }

    private fun enableLoginForm() {
        with(binding) {
            secondField.setEnabled(true)
            firstField.setEnabled(true)
            // The login button's enabled flag is not touched here; setLoginEnabled controls it
            // separately.
            secondButton.stopLoading()
        }
    }

    private fun disableLoginForm() {
        with(binding) {
            secondField.setEnabled(false)
            firstField.setEnabled(false)
            secondButton.showDefaultLoading()
        }
    }

    /**
     * Only the login notification (secondNotification) is hidden here. The automatic login error
     * banner keeps its visibility.
     */
    private fun hideNotification() {
        binding.secondNotification.setVisibility(View.GONE)
    }


    /**
     * Used for both invalid-login states; it uses the error colour and is not closable, so no tap
     * action is attached.
     */
    private fun showInvalidLogin() {
        val title = context.getString(ResourceIds.invalidLoginTitle)
        val message = context.getString(ResourceIds.invalidLoginMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = false
        )
    }

    private fun showResetSuccess() {
        val title = context.getString(ResourceIds.resetPasswordSuccessTitle)
        val message = context.getString(ResourceIds.resetPasswordSuccessMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.SUCCESS,
            isClosable = false
        )
    }

    private fun showConnectionFailed() {
        val title = context.getString(ResourceIds.connectionFailedTitle)
        val message = context.getString(ResourceIds.connectionFailedMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = false
        )
    }

    private fun showValidationFault() {
        val title = context.getString(ResourceIds.loginErrorTitle)
        val message = context.getString(ResourceIds.validationFaultMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = false
        )
    }

    private fun showMaintenanceMode() {
        val title = context.getString(ResourceIds.maintenanceModeTitle)
        val message = context.getString(ResourceIds.maintenanceModeMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = false
        )
    }

    /**
     * Closable info banner whose tap forwards to eventRouter.showPasswordExpired; the four
     * closable states are the only ones given a listener.
     */
    private fun showPasswordExpired() {
        val title = context.getString(ResourceIds.passwordExpiredTitle)
        val message = context.getString(ResourceIds.passwordExpiredMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.INFO,
            isClosable = true,
            listener = View.OnClickListener { eventRouter.showPasswordExpired() }
        )
    }

    /**
     * Shares loginErrorTitle with showValidationFault and differs in its message and in being
     * closable with a tap action.
     */
    private fun showAccountTypeMismatch() {
        val title = context.getString(ResourceIds.loginErrorTitle)
        val message = context.getString(ResourceIds.accountTypeMismatchMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = true,
            listener = View.OnClickListener { eventRouter.showAccountTypeMismatch() }
        )
    }

    /**
     * Tapping this banner calls eventRouter.onRegisterClicked, the same event firstButton sends,
     * not an event specific to locked accounts.
     */
    private fun showAccountLocked() {
        val title = context.getString(ResourceIds.accountLockedTitle)
        val message = context.getString(ResourceIds.accountLockedMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = true,
            listener = View.OnClickListener { eventRouter.onRegisterClicked() }
        )
    }

    private fun showAccountDeactivated() {
        val title = context.getString(ResourceIds.accountDeactivatedTitle)
        val message = context.getString(ResourceIds.accountDeactivatedMessage)

        showNotification(
            title = title,
            message = message,
            color = Style.ERROR,
            isClosable = true,
            listener = View.OnClickListener { eventRouter.showAccountDeactivated() }
        )
    }

    /**
     * Every login notification reuses the single secondNotification, so showing one replaces
     * the previous. The listener defaults to null, which drops the tap action left by an earlier
     * closable state.
     */
    private fun showNotification(
        title: String,
        message: String,
        color: Style,
        isClosable: Boolean,
        listener: View.OnClickListener? = null
    ) {
        // Scrolls before updating the banner, so the view moves to the top every time any login
        // notification is shown.
        scrollToTop()

        with(binding.secondNotification) {
            this.setColor(color)
            this.setVisibility(View.VISIBLE)
            this.setTitle(title)
            this.setMessage(message)
            // isClosable is passed straight to isNavigationEnabled; it is false for the plain
            // error and success states.
            isNavigationEnabled(isClosable)
            this.setOnClickListener(listener)
        }
    }
}
