/*
 * Shows a bottom sheet that asks the user to confirm their identity, either by typing a password
 * or through the platform BiometricPrompt, and passes every user action on to
 * AccountValidationViewModel2. The fragment makes no validation decisions of its own.
 * onViewStateRestored binds the views and wires the text watcher and both buttons. It then
 * observes separate fields of the view model's state, and each observer switches visibility,
 * icons, button states, error text, the prompt launch or the back-stack pop. The view model is
 * looked up through a navigation back stack entry named in the fragment arguments, so the fragment
 * must be opened by navigation with those arguments.
 */
package com.bravaren.v2.feature.accountvalidation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.layout.binding.NotificationFormBinding
import app.livedata.mapDistinct
import app.ui.helpers.TextChangedWatcher
import accountvalidation.viewmodel.AccountValidationViewModelFactory
import accountvalidation.viewmodel.CoroutineDispatchers as DefaultAccountValidationViewModelFactory
import app.accountvalidation.AccountValidationViewModel2
import app.accountvalidation.AccountValidationFragmentArgs
import app.accountvalidation.AuthMethod as AccountValidationTypeUiModel
import app.accountvalidation.PredefinedErrorCode
import com.renrilor.android.R

/**
 * The factory is used only lazily, on the first access of viewModel, where it is called with this
 * fragment to build the view model.
 */
internal class AccountValidationFragment(
    viewModelFactory: AccountValidationViewModelFactory
): BottomSheetDialogFragment() {

    /**
     * Assigned in onViewStateRestored, so every helper below may only run from the listeners and
     * observers registered after that point.
     */
    private lateinit var binding: NotificationFormBinding
    private val navArgs: AccountValidationFragmentArgs by navArgs()

    // Scoped to the back stack entry of the navigation graph passed in the arguments
    private val viewModel: AccountValidationViewModel2 by createViewModelLazy(
        AccountValidationViewModel2::class,
        { findNavController().getBackStackEntry(navArgs.viewmodelScopeReference).viewModelStore },
        factoryProducer = { viewModelFactory.create(this@AccountValidationFragment) }
    )

    /**
     * Returns true for the codes that mean device authentication cannot be done on this device,
     * such as missing hardware, no enrolled biometrics or no device credential. Any other code
     * returns false and leaves the state unchanged; for example, ERROR_USER_CANCELED only closes
     * the prompt.
     */
    private fun isDeviceAuthUnavailableError(errorCode: Int) =
        listOf(
            BiometricPrompt.ERROR_VENDOR,
            BiometricPrompt.ERROR_HW_UNAVAILABLE,
            BiometricPrompt.ERROR_NO_SPACE,
            BiometricPrompt.ERROR_NO_BIOMETRICS,
            BiometricPrompt.ERROR_HW_NOT_PRESENT,
            BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL,
            BiometricPrompt.ERROR_SECURITY_UPDATE_REQUIRED,
        ).contains(errorCode)

    private fun onVerifyClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The password is read only while the field is shown. If "abc" was typed before switching
        // to device auth, the field is GONE and null is sent instead of the stale text.
        val password = if(binding.buySuprisemeTiLayout.visibility == View.VISIBLE)
            binding.buySuprisemeTiLayout.editText?.text?.toString()
        else
            null
        viewModel.onVerifyClicked(password)
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onClose()
    }

    private fun setHeaderIcon(@DrawableRes iconId: Int) {
        binding.bookletItemIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                iconId
            )
        )
    }

    private fun setVerifyButtonEnabled(isEnabled: Boolean) {
        binding.purchaseLuckyBagAddButton.isEnabled = isEnabled
    }

    /**
     * A new prompt is built on each launch. The main executor makes the callbacks run on the main
     * thread, where the view model calls below are made.
     */
    private fun launchBiometricPrompt() {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val biometricPrompt = BiometricPrompt(
            this@AccountValidationFragment,
            executor,
            object: BiometricPrompt.AuthenticationCallback() {
                // Only unavailable-device errors fall back to password entry.
                // onAuthenticationFailed is not overridden, so a single rejected attempt leaves
                // the prompt open for another try.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    if (isDeviceAuthUnavailableError(errorCode))
                        viewModel.switchToPassword()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    viewModel.onDeviceAuthenticationSucceeded()
                }
            }
        )
        // The allowed authenticators come from BiometricChecker, and the title is the only text
        // set on the prompt.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(requireContext().getString(R.string.account_validation_biometric_prompt_title))
            .setAllowedAuthenticators(BiometricChecker.allowedAuthenticatorsWeak)
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Hides the password field and shows the device-auth group. The flag only chooses between the
     * biometric and the phone header icon.
     */
    private fun showDeviceAuth(expectBiometricAuth: Boolean) {
        binding.notificationIsDefaultGroup.visibility = View.VISIBLE
        binding.buySuprisemeTiLayout.visibility = View.GONE
        if (expectBiometricAuth)
            setHeaderIcon(R.drawable.authentication_biometric)
        else
            setHeaderIcon(R.drawable.authentication_phone)
    }

    /**
     * A null error hides the message view. Otherwise the texts come either directly from a
     * SpecificError or from mapping a PredefinedError code to string resources.
     */
    private fun showError(error: ValidationError?) {
        if(error == null)
            binding.booklet248BuySuprisemeMessage.visibility = View.GONE
        else {
            val (heading, subheading) = when (error) {
                is ValidationError.SpecificError -> Pair(error.heading, error.subheading)
                is ValidationError.PredefinedError -> getErrorTexts(error.error)
            }
            showErrorMessage(heading, subheading)
        }
    }

    private fun showErrorMessage(headline: String, subheading: String) {
        binding.booklet248BuySuprisemeMessage.setTitle(headline)
        binding.booklet248BuySuprisemeMessage.setText(subheading)
        binding.booklet248BuySuprisemeMessage.visibility = View.VISIBLE
    }

    private fun showPasswordInput() {
        binding.notificationIsDefaultGroup.visibility = View.GONE
        binding.buySuprisemeTiLayout.visibility = View.VISIBLE
    }

    /**
     * OFFLINE, TIMEOUT and GENERAL_UNKNOWN share the general title and differ only in their body
     * text. PASSWORD_MISMATCH and maintenance mode have their own title.
     */
    private fun getErrorTexts(code: PredefinedErrorCode): Pair<String, String> = when(code) {
        PredefinedErrorCode.PASSWORD_MISMATCH -> Pair(getString(R.string.account_validation_password_mismatch_title), getString(R.string.account_validation_password_mismatch_text))
        PredefinedErrorCode.OFFLINE -> Pair(getString(R.string.error_general_title), getString(R.string.error_offline_text))
        PredefinedErrorCode.TIMEOUT -> Pair(getString(R.string.error_general_title), getString(R.string.error_timeout_text))
        PredefinedErrorCode.GENERAL_UNKNOWN -> Pair(getString(R.string.error_general_title), getString(R.string.error_general_unknown_text))
        PredefinedErrorCode.API_MAINTENANCE_MODE -> Pair(getString(R.string.error_maintenance_title), getString(R.string.error_maintenance_text))
    }

    private fun setProcessingVisible(showProcessingState: Boolean) {
        if(showProcessingState)
            binding.purchaseLuckyBagAddButton.showDefaultLoading()
        else
            binding.purchaseLuckyBagAddButton.stopLoading()
    }

    /**
     * This view is the cancel target. Disabling it while processing keeps a close request from
     * arriving while verification is running.
     */
    private fun setSecondaryButtonEnabled(isEnabled: Boolean) {
        binding.booklet248BuySuprisemeMessageTitle.isEnabled = isEnabled
    }

    private fun toggleValidationType(validationType: AccountValidationTypeUiModel) {
        when(validationType) {
            AccountValidationTypeUiModel.EW_PASSWORD -> showPasswordInput()
            AccountValidationTypeUiModel.DEVICE_BIOMETRIC -> showDeviceAuth(expectBiometricAuth = true)
            AccountValidationTypeUiModel.DEVICE_LOW_SECURITY -> showDeviceAuth(expectBiometricAuth = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme makes the sheet use the full app styling instead of the
        // default dialog theme.
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme
        )
    }

    /**
     * The safe cast leaves the behavior untouched if the dialog is not a BottomSheetDialog.
     * skipCollapsed makes a downward drag hide the sheet instead of stopping at a peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).also { dialog ->
        (dialog as? BottomSheetDialog)
            ?.behavior
            ?.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    /**
     * attachToRoot is false because the dialog fragment attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.notification_form, container, false)

    /**
     * super.onViewStateRestored runs before the watcher is attached, so text restored into the
     * field does not pass through updateInputValid.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        binding = NotificationFormBinding.bind(requireView())
        // The view model is told about the view before any observer is registered, so the first
        // state each observer receives already includes that call.
        viewModel.onViewCreated()

        binding.apply {
            buySuprisemeTiLayout.editText?.addTextChangedListener(
                TextChangedWatcher { editableText ->
                    viewModel.updateInputValid(editableText)
                }
            )
            purchaseLuckyBagAddButton.setOnClickListener(::onVerifyClick)
            booklet248BuySuprisemeMessageTitle.setOnClickListener(::onCancelClick)
        }

        // Each state field is observed on its own through mapDistinct, with viewLifecycleOwner, so
        // the observers stop when the view is destroyed, not when the fragment is.
        val data = viewModel.state
        data.mapDistinct { it.error }.observe(viewLifecycleOwner, ::showError)
        data.mapDistinct { it.validationType }.observe(viewLifecycleOwner, ::toggleValidationType)
        data.mapDistinct { it.isValidationAllowed }.observe(viewLifecycleOwner, ::setVerifyButtonEnabled)
        // One processing flag drives two opposite changes: cancel is disabled while the verify
        // button shows its loading state.
        data.mapDistinct { it.showProcessingState }.observe(viewLifecycleOwner) { processing ->
            setSecondaryButtonEnabled(!processing)
            setProcessingVisible(processing)
        }
        data.mapDistinct { it.showDeviceAuthenticationDialog }.observe(viewLifecycleOwner) {
            // The biometric launch is handed to runOnce on the emitted value and is not called
            // directly.
            it.runOnce { launchBiometricPrompt() }
        }
        data.mapDistinct { it.onClose }.observe(viewLifecycleOwner) {
            // Popping the back stack closes this sheet. The view model lives on because it belongs
            // to the graph's back stack entry, not to this fragment.
            it.runOnce { findNavController().popBackStack() }
        }
    }

    companion object {
        /**
         * Builds the fragment with the default factory type; the navigation arguments must still
         * be supplied when it is shown.
         */
        fun newInstance() =
            AccountValidationFragment(
                viewModelFactory = DefaultAccountValidationViewModelFactory()
            )
    }
}
