/*
 * Turns lifecycle callbacks and user clicks on the travel plan screen into TravelPlanAction
 * values, all merged into the single LiveData returned by uiState. Plan data comes from the
 * store's observeBooking flow. Each emission is mapped with the promotion widget held at that
 * moment and with the booking's error status. Click handlers record an analytics action where they
 * track one, then fire a private trigger, which uiState maps to an action. onStart and
 * onRetryClicked fire the triggers whose switchMap sources run the booking sync and the promotion
 * load on the IO dispatcher through stateHolder.
 */
package app.travelplan

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.model.Failure
import app.account.model.Success
import app.deeplink.Deeplink.AppDeeplink
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState as LoadingStatus
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.mapNotNull
import app.livedata.merge
import app.mytrips2.ErrorState
import app.network.ErrorMapper
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.travel.BistroShopFileDownloader
import app.travel.PdfViewSupport
import app.travel.PromotionWidget
import app.travel.model.JourneyLeg
import app.travel.model.PromotionWidgetUiModel
import app.travel.model.TravelPlanState
import app.travelplan.TravelPlanTracking.Action.BOARDING_PASS_CLICKED
import app.travelplan.TravelPlanTracking.Action.BOOK_ADDITIONAL_BAGGAGE_CLIKED
import app.travelplan.TravelPlanTracking.Action.FLIGHT_GUIDE_CLICKED
import app.travelplan.TravelPlanTracking.Action.IRREG_CLICKED
import app.travelplan.TravelPlanTracking.Action.PROMOTION_CLICKED
import app.travelplan.TravelPlanTracking.Action.SUPPORT_AND_CONTACT_CLICKED
import app.travelplan.TravelPlanTracking.Action.WINGS_BISTRO_SHOP_CLICKED
import app.travelplan.TravelPlanTracking.Action.WINGS_MAGAZIN_CLICKED
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import logging.Logger2
import com.bravaren.v2.feature.travelplan.data.TravelPlanStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * bookingCode keys both observeBooking and syncBooking, and bookingType is only passed on to
 * openIrreg. Of the dispatcher provider, only ioDispatcher is used, for the two loaders.
 */
internal class TravelPlanViewModel constructor(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val bookingCode: String,
    private val bookingType: String,
    private val checkPdfViewerAvailability: PdfViewSupport,
    private val downloadFileUseCase: BistroShopFileDownloader,
    private val travelPlanRepository: TravelPlanStore,
    private val trackingService: AnalyticsTracker,
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE
) : MenuItems(), AddBookingContract {

    //region Local fields

    private var promotionWidget: PromotionWidgetUiModel? = null

    /**
     * Each is switch-mapped in uiState: onStartTrigger to a sync with refresh = false, loadTrigger
     * to the promotion load, retryTrigger to a sync with refresh = true. A new trigger replaces
     * the previous source LiveData.
     */
    private val onStartTrigger = EventTrigger()
    private val loadTrigger = EventTrigger()
    private val retryTrigger = EventTrigger()

    // Outward events - Travel plan
    private val boardingPassClicks = MutableLiveData<String>()
    private val feedbackTrigger = EventTrigger()
    private val loadingErrorClickTrigger = EventTrigger()
    private val loadingErrorDismissTrigger = EventTrigger()
    /**
     * Mapped through mapNotNull with a null check, so a null journey yields no selectJourney
     * action.
     */
    private val selectedJourney = SingleLiveEvent<JourneyLeg>()

    /**
     * Holds a nullable value, because onIrregularityClicked accepts null.
     */
    private val irregularityClicks = MutableLiveData<String>()

    // Outward events - Promotion
    private val baggageTrigger = EventTrigger()
    private val magazineTrigger = EventTrigger()
    private val promotionLinkout = MutableLiveData<AppDeeplink>()

    // Outward events - Bistro shop
    private val bistroUnavailableTrigger = EventTrigger()
    private val bistroShopTrigger = EventTrigger()
    private val pdfErrorTrigger = EventTrigger()
    /**
     * Set with value from inside viewModelScope.launch, which runs on the main dispatcher, so
     * posting is not needed here.
     */
    private val pdfUriLiveData = MutableLiveData<Uri>()

    // Outward events - Flight guide
    private val mimeTixDestination = MutableLiveData<String>()

    private val myTripsTrigger = EventTrigger()
    private val supportContactTrigger = EventTrigger()
    /**
     * A MutableLiveData rather than an EventTrigger, so that onCoroutineError can use postValue.
     */
    private val errorTrigger = MutableLiveData<Unit>()

    /**
     * The same instance is passed to the screen tracking call and to every trackActionWith call.
     */
    private val trackingEvents = TravelPlanTracking()

    /**
     * Starts from the Loading ui model. Its currentState is what onRetryClicked checks, its
     * stateLiveData backs state, and its createLiveData builds both loaders.
     */
    private val stateHolder =
        ParcelableStateHolder(
            TravelPlanState(uiModel = TravelPlanUiModel.Loading),
            this,
            logger,
            stateHandle
        )

    //endregion

    init {
        // Runs once per view model instance, not on every onStart.
        trackScreenWith(trackingService, trackingEvents)
    }

    //region Local methods

    /**
     * Returns true while the travel plan data is still loading or has loaded
     * successfully, in which case a retry is not triggered.
     */
    private fun isLoadingComplete(state: TravelPlanUiModel): Boolean =
        state is TravelPlanUiModel.Data &&
                listOf(LoadingStatus.Loading, LoadingStatus.Success).contains(state.loadingStatus)

    /**
     * Copies the four promotion fields one to one.
     */
    private fun buildPromotionWidget(
        promotion: PromotionWidget
    ): PromotionWidgetUiModel =
        PromotionWidgetUiModel(
            headline = promotion.headline,
            description = promotion.description,
            imageUrl = promotion.imageUrl,
            linkout = promotion.linkout
        )

    private fun loadPromotionWidget(): LiveData<TravelPlanAction> =
        stateHolder.createLiveData(coroutineContext = coroutineDispatchersProvider.ioDispatcher()) {
            // Stored in a field because the uiState mapper reads it on every plan emission.
            // Plans emitted before this load finishes, or when the repository returns no
            // promotion, are mapped with null.
            promotionWidget = travelPlanRepository.loadPromotionCardModel()?.let(::buildPromotionWidget)
            // Emitted even when promotionWidget is null.
            emit(TravelPlanAction.setPromotionWidget(promotionWidget))
        }

    /**
     * refresh is true only when reached through retryTrigger.
     */
    private fun loadTravelPlanData(refresh: Boolean): LiveData<TravelPlanAction> =
        stateHolder.createLiveData(coroutineContext = coroutineDispatchersProvider.ioDispatcher()) {
            if (refresh) {
                // firstOrNull takes the first snapshot only and then stops collecting, so this
                // read does not keep observing the booking.
                val currentTravelPlan = travelPlanRepository.observeBooking(bookingCode).firstOrNull()

                // A null snapshot also differs from Idle, so startLoading is emitted when nothing is
                // cached yet.
                if (currentTravelPlan?.status != ErrorState.Idle) {
                    // For example, a retry while the cached status is ContainedError emits
                    // startLoading first, while one with status Idle goes straight to syncBooking.
                    emit(TravelPlanAction.startLoading())
                }
            }

            // Runs whether or not refresh is set. New data reaches the screen through the
            // observeBooking flow in uiState, not through this LiveData.
            travelPlanRepository.syncBooking(bookingCode)
        }

    //endregion

    //region Overrides

    override val state: LiveData<TravelPlanState>
        get() = stateHolder.stateLiveData

    /**
     * Every read of this getter builds a new flow collection and a new merged LiveData with fresh
     * switchMap chains, so it should be read once and observed.
     */
    override val uiState: LiveData<*>
        get() {
            // promotionWidget is read inside the map, so a plan emitted after the promotion load
            // has finished carries the widget.
            val travelPlanData = travelPlanRepository
                .observeBooking(bookingCode)
                .map { data ->
                    val travelPlanUiModel =
                        mapTravelPlan(data.plan, promotionWidget)

                    // As an expression without else, this when must cover every ErrorState
                    // subtype, so a new subtype will not compile here until it is mapped.
                    when (val errorState = data.status) {
                        is ErrorState.Idle -> TravelPlanAction.applyTravelPlan(travelPlanUiModel)
                        is ErrorState.ContainedError -> TravelPlanAction.setLocalPlanWithError(
                            travelPlanUiModel,
                            ErrorMapper.toUiError(errorState.error)
                        )
                        is ErrorState.Empty -> TravelPlanAction.setTravelPlanData(travelPlanUiModel)
                    }
                }

            // asLiveData collects the booking flow only while the result has active observers, and
            // within viewModelScope's context, so the collection ends when the view model is
            // cleared.
            return merge(
                travelPlanData.asLiveData(context = viewModelScope.coroutineContext),

                // TRAVEL PLAN
                boardingPassClicks.map { TravelPlanAction.openBoardingPass() },
                irregularityClicks.map { TravelPlanAction.openIrreg(it, bookingType) },

                // PROMOTION
                baggageTrigger.map { TravelPlanAction.openAdditionalBaggage() },
                magazineTrigger.map { TravelPlanAction.openWingsMagazin() },
                promotionLinkout.map { TravelPlanAction.setLinkout(it) },

                // BISTRO SHOP
                bistroUnavailableTrigger.map { TravelPlanAction.showNoPdfViewerMessage() },
                bistroShopTrigger.map { TravelPlanAction.setBistroShopDownloading() },
                pdfErrorTrigger.map { TravelPlanAction.clearBistroShopDownloading() },
                pdfUriLiveData.map { TravelPlanAction.setUri(it) },

                // FLIGHT GUIDE
                mimeTixDestination.map { TravelPlanAction.openMimeTix(it) },

                // SUPPORT
                myTripsTrigger.map { TravelPlanAction.openMyTrips() },
                supportContactTrigger.map { TravelPlanAction.openSupportAndContact() },

                // ON START
                onStartTrigger.switchMap { loadTravelPlanData(refresh = false) },
                loadTrigger.switchMap { loadPromotionWidget() },

                // REFRESH
                feedbackTrigger.map { TravelPlanAction.openFeedback() },
                retryTrigger.switchMap { loadTravelPlanData(refresh = true) },

                // JOURNEY SELECTION
                selectedJourney.mapNotNull { journey -> journey?.let { TravelPlanAction.selectJourney(it) } },

                loadingErrorClickTrigger.map { TravelPlanAction.showErrorMessage() },
                loadingErrorDismissTrigger.map { TravelPlanAction.hideErrorMessage() },

                // FAILED COROUTINE
                errorTrigger.map { TravelPlanAction.setError(ErrorInfo.GENERIC) }
            )
        }

    /**
     * Both error-message handlers fire triggers without tracking, mapped to showErrorMessage and
     * hideErrorMessage.
     */
    override fun onLoadingErrorClicked() = loadingErrorClickTrigger.trigger()

    override fun onLoadingErrorDismissed() = loadingErrorDismissTrigger.trigger()

    override fun onJourneySelected(selectedJourney: JourneyLeg) {
        // Uses value, so it must be called on the main thread.
        this.selectedJourney.value = selectedJourney
    }

    override fun onBoardingPassClicked(boardingPass: String?) {
        trackActionWith(trackingService, trackingEvents, BOARDING_PASS_CLICKED)
        // The string is stored, but openBoardingPass() takes no argument, so only the emission
        // itself matters.
        boardingPassClicks.value = boardingPass
    }

    override fun onAdditionalBaggageClicked() {
        trackActionWith(trackingService, trackingEvents, BOOK_ADDITIONAL_BAGGAGE_CLIKED)
        baggageTrigger.trigger()
    }

    /**
     * No analytics action is tracked for this click.
     */
    override fun onGoToMyTripsClicked() = myTripsTrigger.trigger()

    override fun onMimeTixClicked(destinationAirportCode: String) {
        trackActionWith(trackingService, trackingEvents, FLIGHT_GUIDE_CLICKED)
        // The airport code reaches openMimeTix unchanged.
        mimeTixDestination.value = destinationAirportCode
    }

    override fun onIrregularityClicked(irregularity: String?) {
        trackActionWith(trackingService, trackingEvents, IRREG_CLICKED)
        // A null irregularity is passed on as is to openIrreg.
        irregularityClicks.value = irregularity
    }

    override fun onPromotionClicked(linkout: AppDeeplink) {
        trackActionWith(trackingService, trackingEvents, PROMOTION_CLICKED)
        promotionLinkout.value = linkout
    }

    override fun onSupportAndContactClicked() {
        trackActionWith(trackingService, trackingEvents, SUPPORT_AND_CONTACT_CLICKED)
        supportContactTrigger.trigger()
    }

    override fun onWingsMagazineClicked() {
        trackActionWith(trackingService, trackingEvents, WINGS_MAGAZIN_CLICKED)
        magazineTrigger.trigger()
    }

    /**
     * For example, a Data model whose loadingStatus is Loading or Success makes this a no-op. Data
     * with any other status, or the initial Loading ui model, reruns both the refreshing sync and
     * the promotion load.
     */
    override fun onRetryClicked() {
        val currentState = stateHolder.currentState
        if (!isLoadingComplete(currentState.uiModel)) {
            retryTrigger.trigger()

            // The promotion is reloaded together with the plan, so a widget that failed to load
            // gets another try.
            loadTrigger.trigger()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The first load uses refresh = false, so no startLoading is emitted before
        // syncBooking.
        onStartTrigger.trigger()
        // Each onStart fires both triggers again, so both loads run on every start, replacing any
        // earlier switchMap source.
        loadTrigger.trigger()
    }

    /**
     * A load that failed with an exception shows the generic error. Posted, because the failed
     * coroutine may run off the main thread.
     */
    override fun onCoroutineError() {
        errorTrigger.postValue(Unit)
    }

    override fun onWingsBistroShopClicked() {
        trackActionWith(trackingService, trackingEvents, WINGS_BISTRO_SHOP_CLICKED)

        // Without a PDF viewer no download is attempted, and only the no-viewer message is sent.
        if (checkPdfViewerAvailability.canViewPdf()) {
            // The downloading action is sent before the download starts. Either outcome then sends
            // a later action, a Uri or an error, that follows it.
            bistroShopTrigger.trigger()
            // Runs in viewModelScope, so the download is cancelled if the view model is cleared.
            // On Success the result value is the Uri passed to setUri, and on Failure the
            // downloading state is cleared.
            viewModelScope.launch {
                when (val result = downloadFileUseCase.downloadBistroShopFile()) {
                    is Success -> pdfUriLiveData.value = result.value
                    is Failure -> pdfErrorTrigger.trigger()
                }
            }
        } else {
            bistroUnavailableTrigger.trigger()
        }
    }

    /**
     * No analytics action is tracked for feedback.
     */
    override fun onFeedbackClicked() {
        feedbackTrigger.trigger()
    }

    //endregion
}
