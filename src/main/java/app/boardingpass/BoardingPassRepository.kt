/*
 * Fetches boarding-pass groups and wallet pass links from the network API, and maps between domain
 * objects and the API's request and response models. Each public method builds its request body
 * through the companion mapper and runs the API call inside
 * networkCallHandler.executeWithResponse, which converts API errors with
 * convertApiErrorToDomainError. On success it maps the response. Of the three calls, only the
 * multi-group fetch is wrapped in the login reauthenticator. The two group fetches also send
 * LocaleHelper.localeString as the culture code. When an enum string from the response is unknown,
 * the mapper falls back to a default or to null instead of failing.
 */
package app.boardingpass

import app.boarding.BagTag
import app.boarding.BoardingGroup
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.BoardingPassGroupsResult
import app.boarding.Booking
import app.boarding.BookingType2
import app.boarding.ClassType
import app.boarding.AgentType
import app.boarding.ErrorType
import app.boarding.Journey
import app.boarding.Station2
import app.core.id.LocaleHelper
import app.account.model.Result2
import app.network.AuthRetryHandler
import app.network.CommonNetworkError
import app.network.convertApiErrorToDomainError
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassBagTagResponseModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupResponseModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupsRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupsResponseModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassResponseModel
import com.bravaren.v2.feature.lanlelor.data.model.BookingRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.GoogleWalletRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.JourneyRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.StationResponseModel

/**
 * Keeps no mutable state beyond its three injected collaborators, so each call stands alone and
 * calls can run in any order.
 */
class BoardingPassRepository(
    private val networkApi: BoardingPassApi,
    private val networkCallHandler: NetworkCallHandler,
    private val loginReauthenticator: AuthRetryHandler,
) : ApiContract {
    /**
     * A single-id lookup still yields a BoardingPassGroupsResult, mapped by the same
     * mapGroupsResponse as the multi-group fetch. Unlike that fetch, it is not wrapped in the
     * reauthenticator.
     */
    override suspend fun fetchBoardingPassGroup(boardingPassGroupId: String):
        Result2<BoardingPassGroupsResult, CommonNetworkError> {
        return networkCallHandler.executeWithResponse(
            feature = "getBoardingPassGroup",
            errorHandler = ::convertApiErrorToDomainError,
        ) {
            networkApi.postBoardingPassGroup(
                cultureCode = LocaleHelper.localeString,
                requestBody = RequestMapper.createGroupRequest(boardingPassGroupId),
            )
        }.map(RequestMapper::mapGroupsResponse)
    }

    /**
     * Only passUrl from the wallet response reaches the caller; every other field of that response
     * is dropped by the map step.
     */
    override suspend fun fetchGoogleWallet(boardingPassId: String): Result2<String, CommonNetworkError> {
        return networkCallHandler.executeWithResponse(
            feature = "getGoogleWallet",
            errorHandler = ::convertApiErrorToDomainError,
        ) {
            networkApi.postGoogleWallet(RequestMapper.createWalletRequest(boardingPassId))
        }.map { it.passUrl }
    }

    /**
     * The reauthenticator runs inside the handler block, so the handler's error conversion applies
     * to the outcome after any reauthentication attempt.
     */
    override suspend fun fetchBoardingPassGroups(
        bookings: List<Booking>,
        considerAccountBookings: Boolean,
        syncedBoardingPassGroupIds: List<String>,
    ): Result2<BoardingPassGroupsResult, CommonNetworkError> {
        return networkCallHandler.executeWithResponse(
            feature = "getBoardingPassGroups",
            errorHandler = ::convertApiErrorToDomainError,
        ) {
            loginReauthenticator.execute {
                networkApi.postBoardingPassGroups(
                    cultureCode = LocaleHelper.localeString,
                    requestBody = RequestMapper.createGroupsRequest(
                        bookings = bookings,
                        considerAccountBookings = considerAccountBookings,
                        syncedBoardingPassGroupIds = syncedBoardingPassGroupIds,
                    ),
                )
            }
        }.map(RequestMapper::mapGroupsResponse)
    }

    /**
     * The companion's functions are private but still reachable from the class, which is why
     * method references such as RequestMapper::mapGroupsResponse compile.
     */
    companion object RequestMapper {
        private fun createGroupRequest(boardingPassGroupId: String) =
            BoardingPassGroupRequestModel(boardingPassGroupId)

        /**
         * An empty syncedBoardingPassGroupIds is sent as null rather than as an empty list. For
         * example, emptyList() gives null, while listOf("g1") is passed through unchanged.
         */
        private fun createGroupsRequest(
            bookings: List<Booking>,
            considerAccountBookings: Boolean,
            syncedBoardingPassGroupIds: List<String>,
        ) = BoardingPassGroupsRequestModel(
            bookings = bookings.map { it.toRequestModel() },
            considerAccountBookings = considerAccountBookings,
            syncedBoardingPassGroupIds = syncedBoardingPassGroupIds.takeIf(List<String>::isNotEmpty),
        )

        private fun createWalletRequest(boardingPassId: String) =
            GoogleWalletRequestModel(boardingPassId)

        private fun mapGroupsResponse(model: BoardingPassGroupsResponseModel) =
            model.toDomain()

        /**
         * A null errorCode yields a null error, while an unrecognized code becomes GENERAL_ERROR.
         * A null cancelledBoardingPassGroupIds becomes an empty list, but
         * invalidatedBoardingPassGroupIds is passed through as received.
         */
        private fun BoardingPassGroupsResponseModel.toDomain() =
            BoardingPassGroupsResult(
                groups = boardingPassGroups.map { it.toDomain() },
                error = errorCode?.parseErrorType(),
                invalidatedGroupIds = invalidatedBoardingPassGroupIds,
                cancelledGroupIds = cancelledBoardingPassGroupIds.orEmpty(),
            )

        private fun BoardingPassGroupResponseModel.toDomain() =
            BoardingPassGroup(
                id = id,
                bookingCode = bookingCode,
                lastName = lastName,
                bookingType = bookingType.parseProductType(),
                syncDateTime = syncDateTime,
                expirationDateTime = expirationDateTime,
                departureStation = departureStation.toDomain(),
                arrivalStation = arrivalStation.toDomain(),
                scheduledDepartureDateTimeAtStation = scheduledDepartureDateTimeAtStation,
                scheduledDepartureDateTime = scheduledDepartureDateTime,
                scheduledArrivalDateTimeAtStation = scheduledArrivalDateTimeAtStation,
                scheduledGateClosureDateTimeAtStation = scheduledGateClosureDateTimeAtStation,
                scheduledBoardingDateTimeAtStation = scheduledBoardingDateTimeAtStation,
                flightNumber = flightNumber,
                operatedByAirlineName = operatedByAirlineName,
                terminal = terminal,
                gate = gate,
                lanleLor = lanleLor.map { it.toDomain() },
                // A group the API returns is current: expiry and cancellation come as id lists.
                isExpired = false,
                isCancelled = false,
            )

        /**
         * A null or unknown memberStatusName gives a null memberStatus, and boardingGroup is
         * handled the same way. An unknown fareName falls back to BASIC, and a null baggageTags
         * list becomes an empty bagTags list.
         */
        private fun BoardingPassResponseModel.toDomain() =
            BoardingPass(
                id = id,
                lastName = lastName,
                firstName = firstName,
                memberStatus = memberStatusName?.parseOptionalType(),
                fareName = fareName.parseClassType(),
                boardingSequence = boardingSequence,
                boardingGroup = boardingGroup?.parseStatusType(),
                seatNumber = seatNumber,
                barcodeRawString = barcodeRawString,
                bagTags = baggageTags.orEmpty().map { it.toDomain() },
            )

        /**
         * The elvis operator covers a null type and parseAgentType covers an unknown string, so
         * both cases end as UNKNOWN. The weight value is carried over unchanged into weightInKg.
         */
        private fun BoardingPassBagTagResponseModel.toDomain() =
            BagTag(
                id = id,
                weightInKg = weight,
                baggageType = type?.parseAgentType() ?: BagTag.BaggageType.UNKNOWN,
            )

        /**
         * The three-letter code becomes the station code and the display name becomes its name; no
         * other station field is read.
         */
        private fun StationResponseModel.toDomain() =
            Station2(
                code = threeLetterCode,
                name = displayName,
            )

        /**
         * Unlike the response side, bookingType is copied here without any parsing, and every
         * journey is converted in order.
         */
        private fun Booking.toRequestModel() =
            BookingRequestModel(
                bookingCode = bookingCode,
                lastName = lastName,
                bookingType = bookingType,
                journeys = journeys.map { it.toRequestModel() },
            )

        /**
         * The journey's departure and arrival dates go into the request's scheduled departure and
         * arrival fields.
         */
        private fun Journey.toRequestModel() =
            JourneyRequestModel(
                scheduledDepartureDateTime = departureDate,
                scheduledArrivalDateTime = arrivalDate,
            )

        /**
         * valueOf needs an exact, case-sensitive constant name and throws otherwise; runCatching
         * turns that failure into the BASIC default. For example, a value differing only in letter
         * case still yields BASIC.
         */
        private fun String.parseClassType() =
            runCatching { ClassType.valueOf(this) }.getOrDefault(ClassType.BASIC)

        /**
         * Any name that does not match a constant yields null, so callers must expect an absent
         * status.
         */
        private fun String.parseOptionalType() =
            runCatching { AgentType.valueOf(this) }.getOrNull()

        /**
         * Unmatched boarding-group names yield null instead of a default constant.
         */
        private fun String.parseStatusType() =
            runCatching { BoardingGroup.valueOf(this) }.getOrNull()

        /**
         * Unmatched booking-type names fall back to DEFAULT.
         */
        private fun String.parseProductType() =
            runCatching { BookingType2.valueOf(this) }.getOrDefault(BookingType2.DEFAULT)

        /**
         * Despite its name, this parses bag-tag baggage types; unmatched names give UNKNOWN.
         */
        private fun String.parseAgentType() =
            runCatching { BagTag.BaggageType.valueOf(this) }
                .getOrDefault(BagTag.BaggageType.UNKNOWN)

        /**
         * Unmatched error codes collapse into GENERAL_ERROR, so a code the app does not know still
         * reports an error.
         */
        private fun String.parseErrorType() =
            runCatching { ErrorType.valueOf(this) }.getOrDefault(ErrorType.GENERAL_ERROR)

    }
}
