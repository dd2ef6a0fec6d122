/*
 * Drives the profile screen by mapping three sources to ProfileUiState and merging them into
 * uiState. The first source is login state, which feeds a profile stream; the others are
 * repository messages and navigation requests. Navigation goes through the PendingActionHandler
 * with this view model as its ActionCallback: onAccepted opens the item, and onDeferred routes to
 * login. Important messages are collected only after onCreate starts the collection, and only
 * while the owner is at least STARTED. Screen tracking fires on every onStart.
 */
package profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import app.livedata.merge
import app.tracking2.AnalyticsTracker
import app.tracking2.ScreenName
import app.tracking2.trackScreenWith
import app.booking.ui.ScreenAnalyticsTracker
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.booking2.AccountViewModel
import app.booking2.PendingActionHandler
import app.importantmessage.ImportantMessageRepository
import app.manageaccount.model.NavigationDestination
import app.manageaccount.model.ProfileItem
import importantmessage.ImportantMessage
import importantmessage.navigation.toNavigationData
import com.bravaren.v2.feature.profile.domain.model.ProfileDomainModel
import profile.flow.ProfileUseCase
import logging.Logger2

class ProfileViewModel(
    stateHandle: SavedStateHandle,
    private val importantMessageRepository: ImportantMessageRepository,
    profileUseCase: ProfileUseCase,
    private val trackingService: AnalyticsTracker,
    logger: Logger2,
    accountController: AccountViewModel,
    private val loginWatcher: PendingActionHandler
) : BaseViewModel(), AddBookingContract, PendingActionHandler.ActionCallback {

    private val importantMessageLiveData = MutableLiveData<ImportantMessage>()
    private val navigationLiveData = MutableLiveData<ProfileNavigationModel>()
    private val screenTrackingEvent = ScreenAnalyticsTracker(ScreenName.USER_PROFILE)

    private val profileStateHolder =
        ParcelableStateHolder(ProfileViewState(), this@ProfileViewModel, logger, stateHandle)

    /**
     * Each distinct login state is first passed to confirmPending. transformLatest then cancels
     * the previous profile stream and observes the profile for the new state. asLiveData collects
     * only while the result has active observers.
     */
    private val contentLiveData = accountController.observeLoggedIn()
        .distinctUntilChanged()
        .asFlow()
        .onEach { loginWatcher.confirmPending(it, this@ProfileViewModel) }
        .transformLatest { emitAll(profileUseCase.observeProfile(it)) }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Each source goes through its own mapper before merging, so one uiState observer receives
     * profile, message and navigation updates.
     */
    private val viewStateLiveData = merge(
        contentLiveData.map(ProfileStateMapper::mapProfile),
        importantMessageLiveData.map(ImportantMessageStateMapper::mapImportantMessage),
        navigationLiveData.map(NavigationStateMapper::mapNavigation)
    )

    /**
     * distinctUntilChanged relies on ProfileViewState's data-class equality, so setting an
     * identical state again does not notify observers.
     */
    override val viewState: LiveData<ProfileViewState> =
        profileStateHolder.stateLiveData.distinctUntilChanged()

    override val uiState: LiveData<ProfileUiState>
        get() = viewStateLiveData

    fun openDestination(item: ProfileNavigationModel) {
        // postValue may be called from any thread. If several posts happen before the main thread
        // runs, observers see only the last one.
        navigationLiveData.postValue(item)
    }

    override fun onDeferred() {
        // Goes to the same login destination as openLogin, but the value is posted asynchronously
        // and pending actions are not cleared.
        navigationLiveData.postValue(ProfileNavigationModel(false, NavigationDestination.LOGIN))
    }

    override fun onAccepted(item: Any) {
        // The item is cast without a check, so it must be the ProfileNavigationModel that navigate
        // gave to handleItem.
        openDestination((item as ProfileNavigationModel))
    }


    override fun openLogin() {
        // Clears any pending item first, then sets the value synchronously, which requires the
        // main thread.
        loginWatcher.clearPending()
        navigationLiveData.value = ProfileNavigationModel(false, NavigationDestination.LOGIN)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Runs in viewModelScope. flowWithLifecycle stops upstream collection below STARTED,
        // restarts it on return, and completes when the lifecycle is destroyed. filterNotNull
        // drops null emissions so that only real messages reach the collector.
        viewModelScope.launch {
            importantMessageRepository
                .observeImportantMessage()
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .filterNotNull()
                .collect(ContentCollector(this@ProfileViewModel))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        trackingService.trackScreenWith(screenTrackingEvent)
    }

    override fun retry() {
    }

    override fun navigate(item: ProfileItem) {
        // Wraps the item's login flag and destination in a ProfileNavigationModel, which the
        // handler receives together with this view model as its callback.
        val navigation = ProfileNavigationModel(item.requiresLogin, item.navigationDestination)
        loginWatcher.handleItem(navigation, this@ProfileViewModel)
    }

    /**
     * Forwards each emitted message into importantMessageLiveData. It sets value directly, so
     * emissions must arrive on the main thread, as viewModelScope's Main dispatcher provides.
     */
    internal class ContentCollector(
        private val viewModel: ProfileViewModel
    ) : FlowCollector<ImportantMessage> {
        suspend fun updateContent(content: ImportantMessage) {
            viewModel.importantMessageLiveData.value = content
        }

        override suspend fun emit(value: ImportantMessage) {
            updateContent(value)
        }
    }

    private object ProfileStateMapper {
        fun mapProfile(profile: ProfileDomainModel): ProfileUiState {
            return ProfileUiState.fromProfile(profile)
        }
    }

    private object NavigationStateMapper {
        fun mapNavigation(navigation: ProfileNavigationModel): ProfileUiState {
            return ProfileUiState.fromNavigation(navigation.navigationDestination)
        }
    }

    /**
     * Converts the message to navigation data before building the UI state.
     */
    private object ImportantMessageStateMapper {
        fun mapImportantMessage(importantMessage: ImportantMessage): ProfileUiState {
            return ProfileUiState.fromImportantMessage(importantMessage.toNavigationData())
        }
    }
}
