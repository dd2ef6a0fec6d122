/*
 * Drives a boarding pass details screen by holding its UI state in a StateFlow that changes only
 * through reducer functions. On create it starts three coroutines: one collects the repository's
 * group stream and maps each group into display models (formatted times, QR matrices, colours),
 * one follows the stored swipe flag, and one checks wallet availability. On start it refetches the
 * group and raises screen brightness, and stop restores the brightness. The success value of a
 * fetch is not read: the shown group comes from the observed stream, and the fetch only clears the
 * loading status or shows an error. User actions launch on a scope whose handler turns uncaught
 * exceptions into a generic error.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.app.Activity
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.Failure
import app.account.model.Success
import app.boarding.AgentType
import app.boarding.BoardingGroup
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.ClassType
import app.boarding.WalletAvailabilityChecker
import app.boardingpass.BoardingPassGroupsRepository
import boardingpass.BoardingPassStore
import app.lanlelor.HighlightState
import app.lanlelor.ScreenBrightnessController
import app.core.id.DateFormatHelper
import app.di.ServiceProvider
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import logging.Logger2
import logging.LoggerFactory
import app.network.toUiError
import qr.QrEncoder
import app.theme.AppColors
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import provider.ServiceLocator
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@Suppress("TooManyFunctions")
class BoardingPassViewModel(
    private val boardingPassGroupId: String,
    private val repository: BoardingPassGroupsRepository,
    private val preferences: BoardingPassStore,
    private val isGoogleWalletAvailableUseCase: WalletAvailabilityChecker,
    private val screenBrightnessManager: ScreenBrightnessController,
    private val dateTimeFormatter: DateFormatHelper,
    private val trackingService: AnalyticsTracker,
    logger: Logger2,
) : ViewModel(),
    DefaultLifecycleObserver {
    /**
     * Written by the observeGroups collector in onCreate and read by loadWalletUrl and
     * canShowWallet, so both see null until the stream first emits.
     */
    private var boardingPassGroup: BoardingPassGroup? = null
    /**
     * Stays null until onStart first saves the brightness, so onStop before any onStart leaves the
     * screen unchanged.
     */
    private var savedBrightness: Float? = null
    /**
     * Starts false and is set once by the availability check in onCreate; groups mapped before
     * that check finishes get no wallet model.
     */
    private var walletAvailable: Boolean = false
    private val _state =
        MutableStateFlow<BoardingPassDetailsUiState>(
            BoardingPassDetailsUiState.Loading,
        )
    val uiState: StateFlow<BoardingPassDetailsUiState> = _state.asStateFlow()

    private val detailsTracker = BoardingPassDetailsTracker()

    private fun maximizeBrightness() {
        savedBrightness = screenBrightnessManager.brightness
        screenBrightnessManager.brightness = 1f
    }

    private fun restoreBrightness() {
        savedBrightness?.let { screenBrightnessManager.brightness = it }
    }

    /**
     * Catches exceptions not caught inside coroutines launched on scope, logs them, and replaces
     * the screen state with the generic error.
     */
    private val errorHandler =
        CoroutineExceptionHandler { _, e ->
            logger.error(
                e,
                "Unexpected exception in a coroutine: ${e.message}",
                BoardingPassViewModel::class.java.simpleName,
            )
            _state.reduce(
                BoardingPassDetailsReducer.showError(ErrorInfo.GENERIC),
            )
        }

    /**
     * Tied to viewModelScope, so every launched load and collector is cancelled when the ViewModel
     * is cleared.
     */
    private val scope = viewModelScope + errorHandler

    /**
     * update retries the reducer until its compare-and-set wins, so reductions from concurrent
     * coroutines are not lost.
     */
    private fun MutableStateFlow<BoardingPassDetailsUiState>.reduce(reducer: BoardingPassDetailsReducer) {
        this.update { currentState -> reducer(currentState) }
    }

    /**
     * Applies initialReducer before the network call so the refresh or loading indicator shows
     * while fetchGroup runs.
     */
    private suspend fun loadGroup(initialReducer: BoardingPassDetailsReducer) {
        _state.reduce(initialReducer)
        when (val result = repository.fetchGroup(boardingPassGroupId)) {
            is Success -> {
                // Reads the state after the fetch, so a group the observed stream delivered during
                // the fetch is the one kept.
                val currentDetails = uiState.value as? BoardingPassDetailsUiState.Data
                val group = currentDetails?.boardingPassGroup
                val swiped = preferences.swipedFlow.first()
                val updatedState =
                    if (group != null) {
                        BoardingPassDetailsReducer.showData(
                            boardingPassGroup = group,
                            loadingStatus = null,
                            shouldSimulateSwipe = !swiped,
                        )
                    } else {
                        // Success with no Data state yet falls back to the full loading state and
                        // waits for the observed stream.
                        BoardingPassDetailsReducer.showLoadingState()
                    }
                _state.reduce(updatedState)
            }
            is Failure -> {
                _state.reduce(
                    BoardingPassDetailsReducer.showError(
                        result.value.toUiError(),
                    ),
                )
            }
        }
    }

    private suspend fun loadWalletUrl(passIndex: Int) {
        // Applied before the id lookup, so every path below ends in either showWalletError or
        // showWalletUrl.
        _state.reduce(BoardingPassDetailsReducer.startWalletLoading())
        // Returns null when no group has been observed yet or passIndex is outside 0 until the
        // pass count; for example, index 2 with two passes gives null.
        val boardingPassId =
            boardingPassGroup
                ?.lanleLor
                ?.getOrNull(passIndex)
                ?.id

        if (boardingPassId == null) {
            _state.reduce(BoardingPassDetailsReducer.showWalletError())
            return
        }

        when (val result = repository.fetchGoogleWallet(boardingPassId)) {
            is Success -> {
                _state.reduce(
                    BoardingPassDetailsReducer.showWalletUrl(result.value),
                )
            }

            is Failure -> {
                _state.reduce(BoardingPassDetailsReducer.showWalletError())
            }
        }
    }

    /**
     * Reveals and hides the error message for a failed background load; the data already shown
     * stays in place.
     */
    fun onLoadingErrorClick() {
        _state.reduce(BoardingPassDetailsReducer.showErrorMessage())
    }

    fun onLoadingErrorDismiss() {
        _state.reduce(BoardingPassDetailsReducer.hideErrorMessage())
    }

    fun onPullRefresh() {
        // Skips the refresh only when Data's loadingStatus is Loading or Success; the top-level
        // Loading state, Error, and Data with null or any other status all refetch.
        if (uiState.value.isLoadingOrSuccess()) return
        scope.launch {
            loadGroup(BoardingPassDetailsReducer.showRefreshing())
        }
    }

    fun onBoardingPassPageChange() {
        // Stores the flag only; the swipedFlow collector started in onCreate then switches the
        // simulated swipe off.
        scope.launch { preferences.setSwiped(true) }
    }

    fun onErrorClick() {
        scope.launch {
            reloadGroup()
        }
    }

    /**
     * The click is tracked before the launch, so it is recorded even if the wallet lookup later
     * fails.
     */
    fun onGoogleWalletButtonClick(passIndex: Int) {
        trackingService.trackActionWith(
            detailsTracker,
            BoardingPassDetailsTracker.BoardingPassDetailsAction.GOOGLE_WALLET_CLICKED,
        )
        scope.launch { loadWalletUrl(passIndex) }
    }

    private suspend fun reloadGroup() {
        // With a group on screen it keeps showing that group with ErrorState.Loading; otherwise it
        // shows the full loading state before fetching.
        val currentDetails = uiState.value as? BoardingPassDetailsUiState.Data
        val group = currentDetails?.boardingPassGroup
        val swiped = preferences.swipedFlow.first()
        val state =
            group?.let {
                BoardingPassDetailsReducer.showData(
                    it,
                    ErrorState.Loading,
                    !swiped,
                )
            } ?: BoardingPassDetailsReducer.showLoadingState()
        loadGroup(state)
    }

    fun onQrCodeClick() {
        trackingService.trackActionWith(
            detailsTracker,
            BoardingPassDetailsTracker.BoardingPassDetailsAction.QR_CODE_CLICKED,
        )
    }

    /**
     * Starts three independent coroutines, so stream data, swipe flag and wallet availability can
     * reach the state in any order.
     */
    override fun onCreate(owner: LifecycleOwner) {
        trackingService.trackScreenWith(detailsTracker)
        scope.launch {
            repository
                .observeGroups(boardingPassGroupId)
                .collect {
                    boardingPassGroup = it
                    showBoardingPassGroup(it)
                }
        }
        scope.launch {
            // shouldSimulateSwipe is always the inverse of the stored swiped flag. After setSwiped
            // stores true, it stays false.
            preferences.swipedFlow.collect { swiped ->
                _state.reduce(
                    BoardingPassDetailsReducer.setSimulateSwipe(!swiped),
                )
            }
        }
        scope.launch {
            walletAvailable =
                isGoogleWalletAvailableUseCase.isWalletAvailable()
            // Reads the group observed so far; if none has arrived yet, the result is false.
            val showWallet = canShowWallet()
            _state.reduce(
                BoardingPassDetailsReducer.setWalletAvailable(showWallet),
            )
        }
    }

    /**
     * Each time the screen becomes visible it refetches and forces full brightness so the QR code
     * can be scanned.
     */
    override fun onStart(owner: LifecycleOwner) {
        scope.launch {
            reloadGroup()
        }
        maximizeBrightness()
    }

    override fun onStop(owner: LifecycleOwner) {
        restoreBrightness()
    }

    private suspend fun showBoardingPassGroup(boardingPassGroup: BoardingPassGroup) {
        val swiped = preferences.swipedFlow.first()

        // Keeps the current loadingStatus while Data is shown, marks a first emission that arrives
        // during Loading as still loading, and clears the status coming from Error.
        val loadingStatus =
            when (val current = uiState.value) {
                is BoardingPassDetailsUiState.Data -> current.loadingStatus
                BoardingPassDetailsUiState.Loading -> ErrorState.Loading
                is BoardingPassDetailsUiState.Error -> null
            }

        _state.reduce(
            BoardingPassDetailsReducer.showData(
                boardingPassGroup = boardingPassGroup.toGroupUiModel(),
                loadingStatus = loadingStatus,
                shouldSimulateSwipe = !swiped,
            ),
        )
    }

    /**
     * Needs both wallet availability and a departure time later than now; for a group departing an
     * hour ago, or no observed group, it returns false.
     */
    private fun canShowWallet(walletAvailable: Boolean = this.walletAvailable): Boolean {
        if (!walletAvailable) return false

        return boardingPassGroup
            ?.scheduledDepartureDateTime
            ?.isAfter(OffsetDateTime.now())
            ?: false
    }

    private fun formatDate(dateTime: LocalDateTime): String = dateTimeFormatter.formatLocalizedDate(dateTime.toLocalDate())

    private fun formatTime(dateTime: LocalDateTime): String = dateTimeFormatter.formatTime(dateTime.toLocalTime())

    private fun BoardingPassGroup.highlightOf(): HighlightState? =
        when {
            isCancelled -> HighlightState.Cancelled
            isExpired -> HighlightState.Expired
            else -> null
        }

    /**
     * terminal and gate map null or empty values to "-"; hasBagTags is true when at least one pass
     * has bag tags.
     */
    private fun BoardingPassGroup.toGroupUiModel(): BoardingPassGroupUiModel =
        BoardingPassGroupUiModel(
            id = id,
            departureDate = formatDate(scheduledDepartureDateTimeAtStation),
            departureAirportTlc = departureStation.code,
            departureAirportName = departureStation.name,
            arrivalAirportTlc = arrivalStation.code,
            arrivalAirportName = arrivalStation.name,
            flightNumber = flightNumber,
            operatedByAirlineName = operatedByAirlineName,
            terminal = terminal?.takeIf { it.isNotEmpty() } ?: "-",
            gate = gate?.takeIf { it.isNotEmpty() } ?: "-",
            boardingTime = formatTime(scheduledBoardingDateTimeAtStation),
            gateClosureTime = formatTime(scheduledGateClosureDateTimeAtStation),
            departureTime = formatTime(scheduledDepartureDateTimeAtStation),
            highlightState = highlightOf(),
            hasBagTags = lanleLor.any { it.bagTags.isNotEmpty() },
            googleWallet = if (canShowWallet()) GoogleWalletUiModel(isLoading = false) else null,
            lanleLor = lanleLor.map { it.toPassUiModel() },
        )

    /**
     * Builds a size-by-size grid in which the outer list is indexed by x and the inner list by y,
     * each cell true where the module is dark.
     */
    private fun String.toQrMatrix(): List<List<Boolean>> {
        // Encode text into a QR code
        val qrCode = QrEncoder.encode(textBytes = toByteArray(Charsets.UTF_8))
        return List(qrCode.size) { x ->
            List(qrCode.size) { y ->
                // Convert the QR code to a boolean matrix
                qrCode.matrix.isDark(x, y)
            }
        }
    }

    /**
     * A missing member status becomes an empty string and an empty seat becomes "-"; colours are
     * stored as the Long form of the packed Color value.
     */
    private fun BoardingPass.toPassUiModel(): BoardingPassUiModel =
        BoardingPassUiModel(
            barcode = barcodeRawString.toQrMatrix(),
            memberStatusName = memberStatus?.name ?: "",
            fareName = fareName.name,
            boardingSequence = boardingSequence,
            name = fullName,
            boardingGroupName = boardingGroup?.groupLabel(),
            boardingGroupTextColor = groupColor(boardingGroup).value.toLong(),
            boardingGroupBackgroundColor = passBackground().value.toLong(),
            seatNumber = seatNumber.ifEmpty { "-" },
        )

    companion object {
        // Wires production dependencies; the activity is passed to the wallet checker and the
        // brightness controller.
        fun create(
            boardingPassGroupId: String,
            activity: Activity,
        ): BoardingPassViewModel =
            BoardingPassViewModel(
                boardingPassGroupId = boardingPassGroupId,
                repository = ServiceProvider.createBoardingPassGroupsRepository(),
                preferences = BoardingPassStore(),
                isGoogleWalletAvailableUseCase = WalletAvailabilityChecker(activity),
                screenBrightnessManager = ScreenBrightnessController(activity),
                dateTimeFormatter = DateFormatHelper(),
                trackingService = ServiceLocator.getService(),
                logger = LoggerFactory.create(),
            )

        // For example, Data with loadingStatus null returns false, while Data with
        // ErrorState.Success returns true.
        private fun BoardingPassDetailsUiState.isLoadingOrSuccess(): Boolean {
            val dataLoadingStatus =
                (this as? BoardingPassDetailsUiState.Data)?.loadingStatus
            return this is BoardingPassDetailsUiState.Data &&
                dataLoadingStatus in listOf(ErrorState.Loading, ErrorState.Success)
        }

        // Text colour by group; a pass without a group uses the same white as GROUP_1.
        private fun groupColor(boardingGroup: BoardingGroup?) =
            when (boardingGroup) {
                BoardingGroup.GROUP_1 -> Color.White
                BoardingGroup.GROUP_2 -> AppColors.onSurface
                null -> Color.White
            }

        // GROUP_1 is split by isPremium; GROUP_2 has its own colour, and a pass with no group
        // falls to onSurface.
        private fun BoardingPass.passBackground(): Color {
            return when (boardingGroup) {
                BoardingGroup.GROUP_1 -> {
                    if (isPremium()) {
                        AppColors.onSurface
                    } else {
                        AppColors.primaryVariant
                    }
                }

                BoardingGroup.GROUP_2 -> AppColors.onPrimary
                else -> AppColors.onSurface
            }
        }

        // True for a BIZclass fare or a HON or SEN member status; a null memberStatus is not in
        // the list, so it only counts through the fare.
        private fun BoardingPass.isPremium() =
            fareName == ClassType.BIZclass ||
                memberStatus in listOf(AgentType.HON, AgentType.SEN)

        // Covers both groups without an else branch, so adding a BoardingGroup value makes this
        // when stop compiling until a label is given.
        private fun BoardingGroup.groupLabel(): String =
            when (this) {
                BoardingGroup.GROUP_1 -> "1"
                BoardingGroup.GROUP_2 -> "2"
            }
    }
}
