/*
 * Hosts a Lorrovia feedback form on a Compose screen and handles what happens when that form
 * closes. onViewCreated asks the SDK to load the form named in the navigation arguments, and the
 * SDK answers through the MenuAction callbacks onFormReady or onLoadFailed. A ready form's
 * fragment goes into the activity's container under a tag, and onDetach later finds and removes it
 * by that same tag. A coroutine started in onCreate collects the SDK's closing flow and, for each
 * result, either shows a confirm dialog or pops the back stack.
 */
package com.bravaren.v1.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import callbacks.MenuAction
import com.lorrovia.sdk.ubform.Lorrovia
import app.ui.dialog.ConfirmActionDialog
import app.ui.dialog.DialogHelper
import app.booking.ui.FeedbackFragmentArgs
import app.booking.ui.FeedbackScreen
import form.Form
import app.fullscreen.FullscreenHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import logging.LoggerFactory
import app.parcel.SeatPosition
import app.resources.ResourceIds
import app.resources.ViewIds
import app.theme.AppTheme

class FeedbackFragment : Fragment(), MenuAction {

    private val navArgs by navArgs<FeedbackFragmentArgs>()

    /**
     * The default form, as the generated binding sets it.
     */
    @JvmField
    var formId: String? = null
    private lateinit var loggerInterface: Logger2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loggerInterface = LoggerFactory.create()
        // The positional flags go straight to FullscreenHelper; their meaning is defined there.
        FullscreenHelper.applyToFragment(this, true, false, true)

        // Coroutine to receive form results
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED, and
            // collectLatest cancels handling of an earlier result if a newer one arrives.
            Lorrovia.sharedFlowClosingForm.flowWithLifecycle(lifecycle).collectLatest {
                handleFormResult(it.seatPosition)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    FeedbackScreen(
                        // A back action is only offered when a destination to return to was passed
                        onCloseClick = when {
                            // A negative id means no target was passed, so the screen gets a null
                            // close handler.
                            navArgs.navDestinationIdWhenClosed >= 0 -> ::goBackToPreviousScreen
                            else -> null
                        },
                        onNavigationCloseClick = ::onNavigationCloseButtonClick
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The SDK reports back through this fragment's MenuAction methods, so the form fragment
        // only appears once onFormReady runs.
        Lorrovia.loadFeedbackForm(formId = navArgs.lorroviaFormId, callback = this)
    }

    /**
     * Before leaving the Fragment, Always remove the temporary fragment
     */
    override fun onDetach() {
        super.onDetach()
        val fragmentManager = requireActivity().supportFragmentManager

        // Remove temporary FormFragment, which is not managed by Navigation Component
        fragmentManager.findFragmentByTag(TAG_FORM_FRAGMENT)?.let { formFragment ->
            fragmentManager.beginTransaction().remove(formFragment).commitAllowingStateLoss()
        }
    }

    // Pop back stack directly to the navDestinationId where Fragment entered
    private fun onNavigationCloseButtonClick() {
        when {
            navArgs.navDestinationIdWhenClosed >= 0 ->
                findNavController().popBackStack(navArgs.navDestinationIdWhenClosed, false)
            else -> goBackToPreviousScreen()
        }
    }

    /**
     * Called with the result Lorrovia emits when the form is closed.
     */
    private fun handleFormResult(seatPosition: SeatPosition) {
        // Both conditions must hold: an exit-row seat in row 4 shows the dialog, while an exit-row
        // seat in row 3, or any non-exit seat, just pops.
        if (seatPosition.exitRow && seatPosition.row >= 4) {
            showExitDialog()
        } else {
            findNavController().popBackStack()
        }
    }

    override fun onLoadFailed() {
        // The log gets a code of -1 and no throwable, only the message and this class's name.
        loggerInterface.logError(-1,error = null ,"Error FeedbackActivity: Lorrovia form load fail.", this::class.java.name)
        DialogHelper.showSimpleDialog(activity, ResourceIds.feedbackErrorTitle, ResourceIds.feedbackErrorMessage, 0, null, 0, null)
    }

    override fun onTextChanged(text: String) = Unit

    override fun onFormReady(form: Form) {
        // The guard skips showing the form when the host activity is gone or being destroyed,
        // because the transaction needs a live activity.
        if (activity != null && !requireActivity().isDestroyed) {
            showFormFragment(form.fragment)
        }
    }

    // Show the fragment of the Lorrovia form in its container
    private fun showFormFragment(formFragment: Fragment) {
        val activity = activity
        // commitNow runs the transaction at once, so it is only attempted while this fragment is
        // resumed and the container view exists. Otherwise the form is silently not shown.
        if (lifecycle.currentState == Lifecycle.State.RESUMED &&
            activity != null &&
            !isDetached &&
            activity.findViewById<View?>(ViewIds.feedbackFormContainer) != null
        ) {
            activity.supportFragmentManager.beginTransaction()
                .replace(ViewIds.feedbackFormContainer, formFragment, TAG_FORM_FRAGMENT)
                .commitNow()
        }
    }

    // Show a dialog whose two actions both go back
    private fun showExitDialog() {
        val exitDialog = ConfirmActionDialog(requireActivity())
        exitDialog.showDialog({ goBackToPreviousScreen() }, { goBackToPreviousScreen() })
    }

    private fun goBackToPreviousScreen() {
        // This pops just one entry, unlike the targeted pop in onNavigationCloseButtonClick.
        findNavController().popBackStack()
    }

    companion object {
        private const val TAG_FORM_FRAGMENT = "usabillaformfragment"
    }
}
