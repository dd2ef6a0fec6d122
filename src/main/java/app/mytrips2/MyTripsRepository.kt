/*
 * Refreshes the user's upcoming and recent bookings from the trips API into local booking storage
 * and reports progress and failures as ErrorState flows. refreshUpcoming and refreshRecent each
 * launch a coroutine in the injected scope that calls loadBookings. loadBookings prunes expired
 * bookings, builds retrieval keys from stored itineraries, calls the API, and hands a success to
 * handleSuccess, which applies server deletions and saves the results. The jobs and state flows
 * live in the companion, so every instance shares them, and combinedState merges both flows into
 * one status.
 */
package app.mytrips2

import app.account.model.Failure
import app.account.model.Success
import app.auth.UserSession
import app.auth.token.FlagStore
import app.boardingpass.BoardingPassGroupsRepository
import app.boardingpass.dao.BookingRepository
import app.booking.model.BookingWithJourneys
import app.booking.model.sortedByDeparture
import app.booking.removal.BookingRemover
import app.bookings.hasSegmentAfter
import app.bookings.isRecent
import app.di.ServiceProvider
import app.di.UseCaseFactory
import logging.Logger2
import logging.LoggerFactory
import app.mytrips.MyTripsApi
import app.network.ApiFactory
import app.network.CommonNetworkError
import com.bravaren.v2.feature.mytrips.data.model.Action
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.RequestAccountBookingsType
import com.renrilor.android.Renrilor
import java.time.Duration
import java.time.OffsetDateTime
import java.time.Period
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class MyTripsRepository(
	private val bookingStorage: BookingRepository,
	private val boardingPassGroupsRepository: BoardingPassGroupsRepository,
	private val myTripsApi: MyTripsApi,
	private val myTripsPreferencesApi: FlagStore,
	private val removeBookingUseCase: BookingRemover,
	private val userSession: UserSession,
	private val coroutineScope: CoroutineScope,
): MyTripsRepositoryApi {

	private val logger: Logger2 = LoggerFactory.createLogger()
	/**
	 * Each handler is installed only on its own launch, so an uncaught exception in one refresh
	 * marks just that refresh's state as failed.
	 */
	private val upcomingExceptionHandler = UpcomingExceptionHandler(this)
	private val recentExceptionHandler = RecentExceptionHandler(this)

	/**
	 * This reads the companion flow, so instances built by separate getInstance calls report the
	 * same status.
	 */
	override val combinedState: Flow<ErrorState>
		get() = Companion.combinedState

	private class UpcomingExceptionHandler(private val repository: MyTripsRepository) :
		CoroutineExceptionHandler,
		AbstractCoroutineContextElement(CoroutineExceptionHandler) {

		/**
		 * Without this, a thrown exception would leave upcomingState at Idle, which would keep
		 * combinedState at Idle.
		 */
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			repository.logger.logError(
				exception,
				"exception in coroutine", "MyTrips exception handler"
			)
			upcomingState.value = ErrorState.ContainedError(CommonNetworkError.GENERIC)
		}
	}

	private class RecentExceptionHandler(private val repository: MyTripsRepository) :
		CoroutineExceptionHandler,
		AbstractCoroutineContextElement(CoroutineExceptionHandler) {

		override fun handleException(context: CoroutineContext, exception: Throwable) {
			repository.logger.logError(
				exception,
				"exception in coroutine", "MyTrips exception handler"
			)
			recentState.value = ErrorState.ContainedError(CommonNetworkError.GENERIC)
		}
	}

	companion object {
		/**
		 * Because these sit in the companion, a job started through one instance blocks another
		 * instance from starting a duplicate refresh.
		 */
		private var refreshJob : Job? = null
		private var recentRefreshJob : Job? = null

		private val RETENTION_PERIOD = Period.ofMonths(15) // deletes flights older than 15 months
		/**
		 * Bookings whose latest arrival is within the last 6 hours still count as upcoming: at
		 * 12:00 the cutoff is 06:00, so an arrival at 08:00 is upcoming and one at 05:00 is
		 * recent.
		 */
		private val LOOKBACK_DURATION = Duration.ofHours(6) // exclude flight 6 hours ago
		val lookbackDurationValue get() = LOOKBACK_DURATION

		private val upcomingState = MutableStateFlow<ErrorState>(ErrorState.Empty)
		private val recentState = MutableStateFlow<ErrorState>(ErrorState.Empty)
		/**
		 * Idle on either side wins; otherwise the upcoming error takes precedence over the recent
		 * one. For example, upcoming Empty and recent ContainedError(TIMEOUT) gives
		 * ContainedError(TIMEOUT), while upcoming Idle with any recent value gives Idle.
		 */
		private val combinedState = upcomingState.combine(recentState) { upcoming, recent ->
			if ((upcoming == ErrorState.Idle) || (recent == ErrorState.Idle)) {
				ErrorState.Idle
			} else if (upcoming is ErrorState.ContainedError) {
				ErrorState.ContainedError(upcoming.error)
			} else if (recent is ErrorState.ContainedError) {
				ErrorState.ContainedError(recent.error)
			} else ErrorState.Empty
		}

		/**
		 * Builds a new repository on every call, but all instances still share the companion jobs
		 * and state flows.
		 */
		fun getInstance(): MyTripsRepositoryApi {
			val cache = ServiceProvider.bookingStorage
			val boardingPassGroupsRepository = ServiceProvider.createBoardingPassGroupsRepository()
			val api = ApiFactory.createMyTripsApi()
			val preferences = FlagStore()
			val bookingRemover = UseCaseFactory.createBookingRemover()
			val userSession = ServiceProvider.createUserSession()
			val coroutineScope = Renrilor.applicationScope

			return MyTripsRepository(
				cache,
				boardingPassGroupsRepository,
				api,
				preferences,
				bookingRemover,
				userSession,
				coroutineScope
			)
		}

		/**
		 * Returns the latest arrival across all journeys; maxOf throws if a booking has no
		 * journeys.
		 */
		private fun getLatestBookingTime(booking: BookingWithJourneys): OffsetDateTime {
			return booking.journeys
				.map { it.journey }
				.maxOf { it.arrivalTimeUtc }
		}

		/**
		 * This is only reached with a non-SUCCESS value, so UNKNOWN_ERROR falls to GENERIC.
		 */
		private fun mapErrorKind(errorType: ErrorType): CommonNetworkError {
			return when (errorType) {
				ErrorType.OFFLINE_ERROR -> CommonNetworkError.OFFLINE
				ErrorType.TIMEOUT_ERROR -> CommonNetworkError.TIMEOUT
				ErrorType.MAINTENANCE_ERROR -> CommonNetworkError.MAINTENANCE
				else -> CommonNetworkError.GENERIC
			}
		}
	}

	override fun refreshUpcoming(refreshLanleLor: Boolean): Flow<ErrorState> {
		val job = refreshJob

		// While a refresh is running, callers get the same flow back and no second load starts.
		if ((job != null) && job.isActive) {
			return upcomingState
		}

		refreshJob = coroutineScope.launch(upcomingExceptionHandler) {
			// Setting Idle first makes combinedState report loading for the whole run.
			upcomingState.value = ErrorState.Idle
			val errorKind = loadBookings(BookingUiState.UPCOMING)

			if (errorKind != ErrorType.SUCCESS) {
				upcomingState.value = ErrorState.ContainedError(mapErrorKind(errorKind))
			} else {
				// Boarding pass groups are synced only after a successful load and only when the
				// caller asks for it.
				if (refreshLanleLor) {
					boardingPassGroupsRepository.syncGroups(refresh = true)
				}
				upcomingState.value = ErrorState.Empty
			}

			// The flag is recomputed from storage after success and after a handled error alike.
			updateRecentFlag()
		}

		return upcomingState
	}

	override fun refreshRecent(): Flow<ErrorState> {
		val job = recentRefreshJob

		if ((job != null) && job.isActive) {
			return recentState
		}

		// runBlocking blocks the calling thread until the flag emits, and a null value counts as
		// false. Once handleSuccess has written true, later calls return Empty without contacting
		// the server.
		if (runBlocking { myTripsPreferencesApi.readSyncRecentBookingsFinished().first() ?: false }) {
			recentState.value = ErrorState.Empty
			return recentState
		}

		recentRefreshJob = coroutineScope.launch(recentExceptionHandler) {
			recentState.value = ErrorState.Idle
			val errorKind = loadBookings(BookingUiState.RECENT)

			if (errorKind != ErrorType.SUCCESS) {
				recentState.value = ErrorState.ContainedError(mapErrorKind(errorKind))
			} else {
				recentState.value = ErrorState.Empty
			}
		}

		return recentState
	}

	/**
	 * The inverse of mapErrorKind: any other network error becomes UNKNOWN_ERROR.
	 */
	private fun mapApiFailure(failure: Failure<CommonNetworkError>): ErrorType {
		return when (failure.value) {
			CommonNetworkError.OFFLINE -> ErrorType.OFFLINE_ERROR
			CommonNetworkError.TIMEOUT -> ErrorType.TIMEOUT_ERROR
			CommonNetworkError.MAINTENANCE -> ErrorType.MAINTENANCE_ERROR
			else -> ErrorType.UNKNOWN_ERROR
		}
	}

	private suspend fun handleSuccess(
		success: Success<BookingsResponseModel>,
		uiState: BookingUiState,
	): ErrorType {
		val result = success.value
		val isRemembered = userSession.isRemembered()
		val shouldProcessResponse = result.hasErrors.not()
		// When the session is not remembered, only anonymous bookings are kept.
		val filteredBookings = result.bookings.filter { it.anonymous || isRemembered }
		val bookingsToDeleteFromServer = result.bookingActions
			.filter { it.action == Action.DELETE }
			.map { it.bookingCode }

		// Server-requested deletions and the save both happen before hasErrors is checked, so they
		// apply even when the response is then reported as an error.
		bookingsToDeleteFromServer.forEach { bookingCodeToDelete ->
			removeBookingUseCase.removeBooking(
				bookingId = bookingCodeToDelete,
				groupId = null,
			)
		}
		bookingStorage.saveIndividualBookings(filteredBookings)

		// For UPCOMING, clearBookings is called after the save. For RECENT, the finished flag is
		// written, which stops refreshRecent from loading again.
		if (shouldProcessResponse) {
			if (uiState != BookingUiState.RECENT) {
				bookingStorage.clearBookings()
				return ErrorType.SUCCESS
			} else {
				myTripsPreferencesApi.writeSyncRecentBookingsFinished(true)
				return ErrorType.SUCCESS
			}
		} else {
			// This becomes GENERIC through mapErrorKind.
			return ErrorType.UNKNOWN_ERROR
		}
	}

	private suspend fun loadBookings(uiState: BookingUiState): ErrorType {
		val currentTime = OffsetDateTime.now()
		val cutOffTime = currentTime.minus(LOOKBACK_DURATION)
		// Pruning first keeps expired bookings out of the keys sent to the server.
		deleteExpiredBookings()

		val bookingKeys = when (uiState) {
			// Recent keys cover arrivals before the cutoff, are ordered by the comparator, and are
			// capped at 20.
			BookingUiState.RECENT ->
				getBookingKeys(
					from = OffsetDateTime.MIN,
					to = cutOffTime,
					limit = 20,
				)

			// Upcoming keys have no cap and are followed by a key for every booking returned by
			// getAllBookings. distinct inside getBookingKeys does not remove overlaps between
			// these two lists.
			BookingUiState.UPCOMING ->
				getBookingKeys(
					from = cutOffTime,
					to = OffsetDateTime.MAX,
					limit = Integer.MAX_VALUE,
				)
					.plus(
						bookingStorage.getAllBookings()
							.map {
								BookingRetrievalKey(
									bookingCode = it.code,
									lastName = it.lastName,
									bookingType = it.type,
								)
							},
					)
		}

		val isRemembered = userSession.isRemembered()
		// Remembered users also ask for account bookings of the matching type; otherwise the
		// request includes only the passed keys.
		val requestAccountBookingsType = if (isRemembered) {
			when (uiState) {
				BookingUiState.RECENT -> RequestAccountBookingsType.PAST
				BookingUiState.UPCOMING -> RequestAccountBookingsType.UPCOMING
			}
		} else {
			RequestAccountBookingsType.NONE
		}

		// When the session is not remembered and there are no keys, nothing is requested and the
		// load counts as success.
		if (isRemembered or bookingKeys.isNotEmpty()) {
			return when (
				val response = myTripsApi.getBookings(
					passengers = bookingKeys,
					bookingType = requestAccountBookingsType,
				)
			) {
				is Failure -> mapApiFailure(response)
				is Success -> handleSuccess(response, uiState)
			}
		} else {
			return ErrorType.SUCCESS
		}
	}

	/**
	 * Deletes all bookings having a segment date older than
	 * currentDate - RETENTION_PERIOD (15 months), together with all bookings with an empty last name.
	 */
	private suspend fun deleteExpiredBookings() {
		val time = OffsetDateTime.now()
		// Subtracting a Period of months moves the calendar date back 15 months while keeping the
		// time of day and offset.
		val expirationDate = time.minus(RETENTION_PERIOD)
		
		// Besides the bookings found by date, every booking with an empty last name goes, on each call.
		bookingStorage.findUnlinkedBookingsEndedBefore(expirationDate)
			.plus(bookingStorage.getBookingCodesWithEmptyLastName())
			.forEach { booking ->
				removeBookingUseCase.removeBooking(
					bookingId = booking.internalBookingCode,
					groupId = booking.tourOperatorBookingCode
				)
			}
	}

	private class BookingSortComparator : Comparator<BookingWithJourneys> {

		/**
		 * Compares the first journey in each booking's sortedByDeparture order, with the arguments
		 * swapped so that a later departure sorts first.
		 */
		override fun compare(lhs: BookingWithJourneys, rhs: BookingWithJourneys): Int {
			val lhsLatestSegment = lhs.sortedByDeparture().first().journey
			val rhsLatestSegment = rhs.sortedByDeparture().first().journey

			return compareValues(rhsLatestSegment.departureTimeUtc, lhsLatestSegment.departureTimeUtc)
		}
	}

	private suspend fun getBookingKeys(
		from: OffsetDateTime,
		to: OffsetDateTime,
		limit: Int,
	): List<BookingRetrievalKey> {
		// Keeps bookings with a segment inside the retention window whose latest arrival is
		// strictly between from and to, sorts them, and maps each to a key. distinct runs after
		// mapping, so bookings with the same key collapse, and limit applies after sorting.
		return bookingStorage
			.observeItinerarySummaries()
			.first()
			.asSequence()
			.filter { booking ->
				booking.hasSegmentAfter(OffsetDateTime.now().minus(RETENTION_PERIOD))
			}
			.filter { booking ->
				val bookingTime = getLatestBookingTime(booking)
				// Both bounds are exclusive, so an arrival exactly at the cutoff falls in neither
				// the recent nor the upcoming list.
				bookingTime.isAfter(from) && bookingTime.isBefore(to)
			}
			.sortedWith(BookingSortComparator())
			.map { it.booking }
			.map {
				// The tour operator code replaces the booking code when present, and a missing
				// booking type becomes an empty string.
				BookingRetrievalKey(
					bookingCode = it.tourOperatorBookingCode ?: it.bookingCode,
					lastName = it.lastName,
					bookingType = it.bookingType?.name.orEmpty(),
				)
			}
			.distinct()
			.take(limit)
			.toList()
	}

	/**
	 * Stores whether any booking is recent, based on the stored bookings and the current device time.
	 */
	private suspend fun updateRecentFlag() {
		// The value is written through writeHasUpcomingTrips and is true if at least one stored
		// itinerary is recent at this moment.
		val currentTime = OffsetDateTime.now()
		val hasRecentBooking = bookingStorage.observeItinerarySummaries()
			.first()
			.any { it.isRecent(currentTime) }

		myTripsPreferencesApi.writeHasUpcomingTrips(hasRecentBooking)
	}
	
	/**
	 * Outcome of a single load. SUCCESS shares this enum with the failures so that loadBookings
	 * can return one type.
	 */
	enum class ErrorType {
		SUCCESS,
		OFFLINE_ERROR,
		TIMEOUT_ERROR,
		MAINTENANCE_ERROR,
		UNKNOWN_ERROR,
	}
}
