/*
 * Loads and publishes the service overview for one booking journey. An app start, a
 * pull-to-refresh or a reload request all lead to loadBelnoRix. It runs one coroutine that shows a
 * loading status, emits any cached overview, asks BelnoRixStore to fetch and save fresh data, and
 * then reads the cache again to publish the data or an error. Screen changes go out as
 * BelnoRixTransition values on uiState, and navigation goes out on fragmentEvents. refreshJob is
 * the state that stops loads from overlapping. User actions are tracked through the analytics
 * tracker before their navigation event is emitted.
 */
package belnorix.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.feature.belnorix.presentation.compose.BelnoRixState
import com.bravaren.v2.feature.belnorix.presentation.fragment.FragmentEvent
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2
import app.network.ErrorMapper
import app.belnorix.BelnoRixStore
import app.account.model.Failure
import app.account.model.Success
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.articles.ServiceCategory

/** View model of the service overview screen. */
class BelnoRixViewModel2(
    stateHandle: SavedStateHandle,
    private val logger: Logger2,
    private val bookingCode: String,
    private val bookingReference: String?,
    private val lastName: String,
    private val journeyNumber: Int,
    private val bookingType: String,
    private val belnoRixRepository: BelnoRixStore,
    private val trackingService: AnalyticsTracker,
    private val dispatchers: DispatcherProvider = DefaultDispatchers.INSTANCE,
) : BelnoRixViewModel() {

    /**
     * Shared by the screen tracking in init and the action tracking in the click handlers.
     */
    private val analyticsEvents = BelnoRixTracker()
    /**
     * The holder starts in Skeleton, takes this view model as its transition provider and is given
     * the SavedStateHandle.
     */
    private val stateHolder = ParcelableStateHolder<BelnoRixState>(
        initialState = BelnoRixState.Skeleton,
        stateTransitionProvider = this,
        logger = logger,
        handle = stateHandle
    )

    override val uiState: MediatorLiveData<BelnoRixTransition> = MediatorLiveData()

    /**
     * Each read of this property wraps the holder's LiveData in a new distinctUntilChanged, so
     * observers are not told when a value equal to the last one is set again.
     */
    override val overviewState: LiveData<BelnoRixState>
        get() = stateHolder.stateLiveData.distinctUntilChanged()

    /**
     * The most recent load; loadBelnoRix checks it to drop new requests while this job is active.
     */
    private var refreshJob: Job? = null

    init {
        // Tracked once per view model instance, not on every onStart.
        trackScreenWith(trackingService, analyticsEvents)
    }

    private fun setLoadingState(loadMode: LoadMode) {
        uiState.value = BelnoRixTransition.withLoadingStatus(
            when (loadMode) {
                // An inline load shows the Loading status.
                LoadMode.INLINE_LOADING -> ErrorState.Loading
                // Pull-to-refresh sets Success here, not Loading.
                LoadMode.PULL_TO_REFRESH -> ErrorState.Success
            }
        )
    }

    /**
     * Returns true for any Success, even when the cached value is null and nothing is emitted;
     * returns false only on Failure.
     */
    private suspend fun loadLocalData(): Boolean {
        return when (
            val cachedBelnoRix = belnoRixRepository.fetchBelnoRix(
                bookingCode = bookingCode,
                lastName = lastName,
                journeyNumber = journeyNumber
            )
        ) {
            is Success -> {
                // The mapped overview is assigned to uiState only when the cache holds a value.
                cachedBelnoRix.value?.run {
                    BelnoRixTransition.withOverview(toUiModel(this))
                }?.also {
                    uiState.value = it
                }
                true
            }

            is Failure -> {
                logger.error(
                    tag = BelnoRixViewModel2::class.java.simpleName,
                    message = "Error while fetching local data"
                )
                false
            }
        }
    }

    private fun emitEmptyState() {
        fragmentEvents.value = FragmentEvent.Done
    }

    private fun loadBelnoRix(loadMode: LoadMode) {
        // While a job is active the call returns at once; a null, finished or cancelled job lets a
        // new load start.
        refreshJob?.takeIf { it.isActive }?.let { return }

        // Runs on the main dispatcher, so the direct uiState.value writes below happen on the main
        // thread as LiveData requires.
        refreshJob = viewModelScope.launch(dispatchers.mainDispatcher()) {
            setLoadingState(loadMode)

            // The result is ignored; this call only shows cached data right away, before the
            // network request.
            loadLocalData()

            when (
                val belnoRix =
                    belnoRixRepository.saveBelnoRix(
                        bookingCode = bookingCode,
                        tourOperatorBookingCode = bookingReference,
                        lastName = lastName,
                        journeyNumber = journeyNumber,
                        bookingType = bookingType
                    )
            ) {
                is Success -> {
                    // The fresh data is published by reading the cache again, so a failed read
                    // after a successful save still ends in a generic error.
                    uiState.value =
                        if (loadLocalData()) BelnoRixTransition.withoutLoadingStatus() else BelnoRixTransition.withError(
                            ErrorState.Error(
                                ErrorInfo.GENERIC,
                                messageDisplayed = false
                            )
                        )
                }

                is Failure -> {
                    // The failure is mapped to an ErrorInfo and wrapped with messageDisplayed set
                    // to false.
                    val errorState = ErrorMapper.toUiError(belnoRix.value).let {
                        ErrorState.Error(it, false)
                    }

                    // If the server reports UNAVAILABLE while data is on screen, the Done event is
                    // sent first, and the error transition is still set right after.
                    if (errorState.error == ErrorInfo.UNAVAILABLE && overviewState.value is BelnoRixState.Data) {
                        emitEmptyState()
                    }
                    uiState.value = BelnoRixTransition.withError(errorState)
                }
            }
        }
    }

    override fun onLoadingErrorDismissed() {
        uiState.value = BelnoRixTransition.withErrorMessageDisplayed(displayed = false)
    }

    override fun onLoadingErrorClicked() {
        uiState.value = BelnoRixTransition.withErrorMessageDisplayed(displayed = true)
    }

    override fun onCoroutineError() {
        logger.exception(
            tag = BelnoRixViewModel2::class.java.simpleName,
            message = "Exception in coroutine"
        )
        // postValue is used here because it can be called from any thread, unlike the value
        // setter.
        uiState.postValue(BelnoRixTransition.withError(ErrorState.Error(ErrorInfo.GENERIC, false)))
    }

    override fun onLinkClicked(url: String) {
        fragmentEvents.value = FragmentEvent.Web(url)
    }

    override fun onPullToRefresh() {
        loadBelnoRix(LoadMode.PULL_TO_REFRESH)
    }

    override fun onReloadRequested() {
        loadBelnoRix(LoadMode.INLINE_LOADING)
    }

    override fun onUpsellClicked(url: String) {
        trackActionWith(
            trackingService,
            analyticsEvents,
            BelnoRixTracker.BelnoRixAction.UPSELL_CTA_CLICKED
        )
        // The upsell and quick action events both pass the same BookingData built from code,
        // reference and last name.
        fragmentEvents.value = FragmentEvent.AddService(
            BookingData(bookingCode, bookingReference, lastName)
        )
    }

    override fun onQuickAction(quickAction: ServiceCategory) {
        // The tracked action depends on which quick action was chosen.
        trackActionWith(trackingService, analyticsEvents, analyticsEvents.toAction(quickAction))

        fragmentEvents.value = FragmentEvent.QuickAction(
            quickAction,
            BookingData(bookingCode, bookingReference, lastName)
        )
    }

    override fun onCloseClicked() {
        fragmentEvents.value = FragmentEvent.Close
    }

    /**
     * Runs on every start; the guard in loadBelnoRix drops it if a load is still running.
     */
    override fun onStart(owner: LifecycleOwner) {
        loadBelnoRix(LoadMode.INLINE_LOADING)
    }

    /**
     * Controls only the loading status that setLoadingState sets at the start of a load.
     */
    enum class LoadMode {
        INLINE_LOADING,
        PULL_TO_REFRESH
    }
}
