/*
 * Binds the forgot-password layout to PasswordResetViewModel states and forwards user input to a
 * ForgotPasswordContract. create inflates the stub and wraps the resulting
 * NotificationFieldBinding. The init block then sends text edits and taps on scrollView to the
 * router. As an Observer, the binder gets each state in onChanged, and render copies it onto the
 * views: the username text, which controls are enabled, the scrollView loading display and the
 * in-view notification. The flow ends by handing back to eventRouter.onResetFinished.
 */
package app.notice

import android.view.View
import android.view.ViewStub
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import app.forgotpassword.ForgotPasswordContract
import app.layout.binding.NotificationFieldBinding
import app.passwordreset2.PasswordResetViewModel
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.helpers.TextChangedWatcher
import app.ui.helpers.deferredInflateStubLayout as inflateStub
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotificationWithIcon

class ForgotPasswordViewBinder(
    private val binding: NotificationFieldBinding,
    private val eventRouter: ForgotPasswordContract
) : Observer<Any> {

    init {
        // Every edit goes straight to the router. render writes the username back only when it
        // differs, so echoing the same text sets nothing.
        binding.subSubTextEdit.addTextWatcher(TextChangedWatcher { eventRouter.onUsernameEntered(it) })
        // scrollView serves as the submit control. Whether a tap gets through depends on the
        // enabled flag render sets, which is on only in EmailRequested and the error states.
        binding.scrollView.setOnClickListener { onSubmitClicked() }
    }

    private fun onSubmitClicked() {
        eventRouter.onSubmitClicked()
    }

    /**
     * Called only on ResultSuccess. Error states do not hide an earlier notification; they
     * overwrite its title, message, style and listener.
     */
    private fun hideNotification() {
        binding.notification.visibility = View.GONE
    }

    private fun onNotificationClicked() {
        eventRouter.onNotificationClicked()
    }

    /**
     * The notification gets no navigation icon and a null listener, which clears any listener left
     * by an earlier AccountDeactivated notice.
     */
    private fun showError(
        @StringRes title: Int,
        @StringRes message: Int
    ) {
        showNotification(title, message, EwCustomInViewNotificationWithIcon.Style.ERROR, false, null)
    }

    private fun showErrorWithAction(
        @StringRes title: Int,
        @StringRes message: Int,
        clickListener: View.OnClickListener
    ) {
        showNotification(title, message, EwCustomInViewNotificationWithIcon.Style.ERROR, true, clickListener)
    }

    /**
     * Both string ids are resolved with the root view's context. Each call sets every property, so
     * nothing carries over from the previous notification.
     */
    private fun showNotification(
        @StringRes title: Int,
        @StringRes message: Int,
        style: EwCustomInViewNotificationWithIcon.Style,
        showDismiss: Boolean,
        clickListener: View.OnClickListener?
    ) {
        val context = binding.root.context
        binding.notification.setTitle(context.getString(title))
        binding.notification.setMessage(context.getString(message))
        binding.notification.isNavigationEnabled(showDismiss)
        binding.notification.visibility = View.VISIBLE
        binding.notification.setColor(style)
        binding.notification.setOnClickListener(clickListener)
    }

    /**
     * Each branch sets only some flags. Initial, UsernameRequested and EmailRequested leave the
     * text field's enabled flag and the loading display alone, so they keep whatever an earlier
     * state left.
     */
    fun render(state: PasswordResetViewModel.State) {
        val username = state.viewData.username
        // Comparing first means repeated renders of the same username do not rewrite the field.
        if (username != binding.subSubTextEdit.text) {
            binding.subSubTextEdit.text = username
        }

        when (state.viewState) {
            PasswordResetViewModel.PasswordResetViewState.Initial -> {
                binding.scrollView.isEnabled = false
            }
            // Before an email is requested, submit stays disabled. For example, Initial and then
            // UsernameRequested keep it off, and EmailRequested turns it on.
            PasswordResetViewModel.PasswordResetViewState.UsernameRequested -> {
                binding.scrollView.isEnabled = false
            }
            PasswordResetViewModel.PasswordResetViewState.EmailRequested -> {
                binding.scrollView.isEnabled = true
            }
            // Loading is the state the view model posts while the request runs (showLoading): the
            // button shows its loading text and the text field is locked. Only the error states
            // unlock it again.
            PasswordResetViewModel.PasswordResetViewState.Loading -> {
                binding.scrollView.isEnabled = false
                binding.subSubTextEdit.isEnabled = false
                binding.scrollView.showLoading(ResourceIds.forgotPasswordSuccess)
            }
            // Every error state clears the button's loading state and re-enables both
            // controls. This undoes what Loading disabled, so the user can edit and resubmit.
            PasswordResetViewModel.PasswordResetViewState.ServiceError -> {
                binding.scrollView.stopLoading()
                binding.scrollView.isEnabled = true
                binding.subSubTextEdit.isEnabled = true
                showError(ResourceIds.forgotPasswordErrorTitle, ResourceIds.forgotPasswordServiceErrorMessage)
            }
            PasswordResetViewModel.PasswordResetViewState.GeneralError -> {
                binding.scrollView.stopLoading()
                binding.scrollView.isEnabled = true
                binding.subSubTextEdit.isEnabled = true
                showError(ResourceIds.forgotPasswordErrorTitle, ResourceIds.forgotPasswordGeneralErrorMessage)
            }
            PasswordResetViewModel.PasswordResetViewState.AccountDeactivated -> {
                binding.scrollView.stopLoading()
                binding.scrollView.isEnabled = true
                binding.subSubTextEdit.isEnabled = true
                // Only this error shows the action icon. Tapping the notification goes to
                // onNotificationClicked.
                showErrorWithAction(ResourceIds.accountDeactivatedTitle, ResourceIds.accountDeactivatedMessage, { onNotificationClicked() })
            }
            PasswordResetViewModel.PasswordResetViewState.NoResults -> {
                binding.scrollView.stopLoading()
                binding.scrollView.isEnabled = true
                binding.subSubTextEdit.isEnabled = true
                showError(ResourceIds.forgotPasswordNoResultsTitle, ResourceIds.forgotPasswordNoResultsMessage)
            }
            PasswordResetViewModel.PasswordResetViewState.MaintenanceMode -> {
                binding.scrollView.stopLoading()
                binding.scrollView.isEnabled = true
                binding.subSubTextEdit.isEnabled = true
                showError(ResourceIds.maintenanceModeTitle, ResourceIds.maintenanceModeMessage)
            }
            // Success neither stops loading nor re-enables the controls. It hides the notification
            // first and then passes control to the router.
            PasswordResetViewModel.PasswordResetViewState.ResultSuccess -> {
                hideNotification()
                eventRouter.onResetFinished()
            }
        }
    }

    /**
     * Any value that is not a PasswordResetViewModel.State throws ClassCastException here.
     */
    override fun onChanged(data: Any) {
        render(data as PasswordResetViewModel.State)
    }

    /**
     * create is the way to build the binder. It inflates the notificationField layout from the
     * given stub, binds it, and pairs the binding with the router.
     */
    companion object Factory {
        fun create(
            stubView: ViewStub,
            eventRouter: ForgotPasswordContract
        ): ForgotPasswordViewBinder {
            return ForgotPasswordViewBinder(
                NotificationFieldBinding.bind(stubView.inflateStub(LayoutIds.notificationField)),
                eventRouter
            )
        }
    }

}
