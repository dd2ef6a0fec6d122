/*
 * Holds one TravelRestrictionsViewState in LiveData and replaces it with modified copies. load
 * sets Loading, runs the injected loader in viewModelScope, then stores Content or Error. Close
 * and message-link clicks post one-off ViewEvents in the same state for the view to consume.
 */
package modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.network.ErrorKind
import app.resources.ResourceIds
import com.bravaren.v2.feature.travelrestrictions.data.TravelRestrictionsDataModel
import kotlinx.coroutines.launch
import modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel.TravelRestrictionsViewState.ScreenContent

/**
 * Loads the travel restrictions when created and again on retry. A failed load shows the error
 * content with its retry and the reason in a message.
 */
class TravelRestrictionsViewModel(
    private val loadTravelRestrictions: suspend () -> Result2<TravelRestrictionsDataModel, ErrorKind>,
) : ViewModel() {

    private val state = MutableLiveData(TravelRestrictionsViewState())

    val viewState: LiveData<TravelRestrictionsViewState>
        get() = state

    private val currentState: TravelRestrictionsViewState
        get() = state.value ?: TravelRestrictionsViewState()

    init {
        // Loading starts in the constructor, so the first observer already sees Loading.
        load()
    }

    fun onRetryClicked() {
        load()
    }

    fun onCloseClicked() {
        state.value = currentState.copy(closeEvent = ViewEvent(Unit))
    }

    /**
     * Only a message link that carries a link opens it.
     */
    fun onMessageLinkClicked() {
        // Clicks arriving during Loading or Error are ignored.
        val content = currentState.screenContent as? ScreenContent.Content ?: return
        val link = content.travelRestrictions.messageLink?.link ?: return
        state.value = currentState.copy(messageLinkEvent = ViewEvent(link))
    }

    private fun load() {
        state.value = currentState.copy(screenContent = ScreenContent.Loading)
        viewModelScope.launch {
            // The state is read again after the loader returns, so events posted meanwhile are
            // kept. A retry during a running load starts a second one, and whichever finishes last
            // wins.
            state.value = when (val result = loadTravelRestrictions()) {
                is Success -> currentState.copy(screenContent = ScreenContent.Content(result.value))
                is Failure -> currentState.copy(
                    screenContent = ScreenContent.Error,
                    messageEvent = ViewEvent(result.value.messageResId()),
                )
            }
        }
    }

    /**
     * The when must cover every ErrorKind constant, so a new constant needs a message here.
     */
    private fun ErrorKind.messageResId(): Int = when (this) {
        ErrorKind.TIMEOUT -> ResourceIds.errorTimeoutMessage
        ErrorKind.GENERIC -> ResourceIds.errorGenericMessage
        ErrorKind.OFFLINE -> ResourceIds.errorOfflineMessage
    }
}
