/*
 * Turns the validation screen's callbacks into state updates. Each callback fires its own trigger
 * or single live event, and uiState merges those sources into calls on the ValidationStateUpdate
 * factory. Typed codes and device authentication success are handed to the mediator before loading
 * is shown. If setMediator has not been called by then, the safe calls skip the mediator and only
 * the loading update goes out. The screen state itself lives in a ParcelableStateHolder backed by
 * the SavedStateHandle and is exposed as state.
 */
package accountvalidation.viewmodel

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.accountvalidation.AccountValidationCallback
import app.accountvalidation.AccountValidationViewModel2
import app.accountvalidation.AccountValidationViewState
import app.accountvalidation.AuthMethod
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import logging.Logger2
import com.bravaren.v2.feature.accountvalidation.BiometricChecker
import kotlinx.parcelize.Parcelize

class AccountValidationViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val authenticationInfoProvider: BiometricChecker,
) : AccountValidationViewModel2(), AddBookingContract {
    sealed class ValidationError : Parcelable {
        @Parcelize
        data class MessageError(val headline: String, val subheading: String) : ValidationError()

        @Parcelize
        data class PredefinedError(val error: ErrorKind) : ValidationError()
    }

    enum class ErrorKind {
        PASSWORD_MISMATCH,
        OFFLINE,
        TIMEOUT,
        API_MAINTENANCE_MODE,
        GENERAL_UNKNOWN,
    }

    private var mediator: AccountValidationCallback? = null

    private val inputClearedTrigger = EventTrigger()
    private val confirmTrigger = EventTrigger()
    private val deviceAuthenticatedTrigger = EventTrigger()
    private val codeInput = SingleLiveEvent<String?>()
    private val retryTrigger = EventTrigger()
    private val errorEvent = SingleLiveEvent<ValidationError>()
    private val modeChange = SingleLiveEvent<AuthMethod>()
    /**
     * This must stay above authFlow. Properties initialize in declaration order, so moving it
     * below would feed an uninitialized value into the initial state. It is read once, at
     * construction.
     */
    private val authMethod = determineAuthMethod()
    private val authMethodTrigger = EventTrigger()
    private val inputValid = MutableLiveData<Boolean>()
    private val closeTrigger = EventTrigger()

    /**
     * The holder starts from a state with no error, no processing indicator and an invalid
     * password, using the method picked at construction.
     */
    private val authFlow = ParcelableStateHolder(
        initialState = AccountValidationViewState(
            showProcessingState = false,
            error = null,
            isPasswordValid = false,
            validationType = authMethod,
        ),
        stateTransitionProvider = this,
        logger = logger,
        handle = stateHandle,
    )

    /**
     * Maps the biometric level to a method, for example WEAK gives DEVICE_LOW_SECURITY and NONE
     * falls back to EW_PASSWORD. The when covers all three levels.
     */
    private fun determineAuthMethod() = when (authenticationInfoProvider.getLevel()) {
        BiometricChecker.BiometricLevel.BIOMETRIC -> AuthMethod.DEVICE_BIOMETRIC
        BiometricChecker.BiometricLevel.WEAK -> AuthMethod.DEVICE_LOW_SECURITY
        BiometricChecker.BiometricLevel.NONE -> AuthMethod.EW_PASSWORD
    }

    override fun confirmClick() {
        confirmTrigger.trigger()
    }

    override fun postError(error: ValidationError) {
        errorEvent.postValue(error)
    }

    /**
     * A null input counts as a cleared field: it asks for the device authentication dialog and is
     * never forwarded as a code.
     */
    override fun onVerifyClicked(input: String?) {
        if (input != null) {
            codeInput.postValue(input)
        } else {
            inputClearedTrigger.trigger()
        }
    }

    override fun setMediator(mediator: AccountValidationCallback) {
        this.mediator = mediator
    }

    override fun switchToPassword() {
        modeChange.postValue(AuthMethod.EW_PASSWORD)
    }

    override fun updateInputValid(s: String?) {
        // Both null and an empty string post false, while "abc" posts true.
        s?.let {
            inputValid.postValue(it.isNotEmpty())
        } ?: inputValid.postValue(false)
    }

    override fun onDeviceAuthenticationSucceeded() {
        deviceAuthenticatedTrigger.trigger()
    }

    override fun onClose() {
        closeTrigger.trigger()
    }

    override fun onAuthMethodClicked() {
        authMethodTrigger.trigger()
    }

    /**
     * Every event source becomes exactly one update. The mediator calls inside these lambdas run
     * only while uiState has an active observer, because the mapped LiveData do not propagate
     * otherwise.
     */
    override val uiState =
        merge(
            inputValid.map { ValidationStateUpdate.factory.setInputValid(it) },
            // the auth method is determined again on every click
            authMethodTrigger.map { ValidationStateUpdate.factory.setValidationType(determineAuthMethod()) },

            retryTrigger.map { ValidationStateUpdate.factory.setLoading(true) },
            confirmTrigger.map { ValidationStateUpdate.factory.switchValidationType(AuthMethod.EW_PASSWORD) },

            errorEvent.map { ValidationStateUpdate.factory.showError(it!!) },

            deviceAuthenticatedTrigger.map {
                // A null input tells the mediator that no typed code is involved, since the device
                // confirmed the user itself.
                mediator?.updateInput(null)
                ValidationStateUpdate.factory.setLoading(true)
            },

            codeInput.map {
                // The code goes to the mediator before loading is shown, so the mediator receives
                // the input first.
                mediator?.updateInput(it)
                ValidationStateUpdate.factory.setLoading(true)
            },
            modeChange.map {
                ValidationStateUpdate.factory.switchValidationType(it!!)
            },
            inputClearedTrigger.map {
                ValidationStateUpdate.factory.showDeviceAuthenticationDialog()
            },

            closeTrigger.map {
                ValidationStateUpdate.factory.closeScreen()
            },
        )

    override fun onViewCreated() {
    }

    /**
     * The screen's current state, as held by authFlow.
     */
    override val state = authFlow.stateLiveData
}
