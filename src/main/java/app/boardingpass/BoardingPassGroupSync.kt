/*
 * Keeps a local store of boarding pass groups in step with a remote API and serves them back as
 * API-side models. syncGroups first prunes old or expired groups, then sends the recent stored
 * bookings and the group ids already held to the API, and writes the reply through storeResponse.
 * fetchGroup uses the same storing path for a single id. Observers read only from the local store
 * and join each group with its bag tags, so they see whatever a sync has written. Companion
 * functions convert between API and database types, mostly by matching enum constant names.
 */
package app.boardingpass

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.UserSession
import app.bookings.isRecent
import app.boarding.AgentType
import app.boarding.BagTag
import app.boarding.BoardingGroup
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.BoardingPassGroupsResult
import app.boarding.Booking
import app.boarding.BookingType2
import app.boarding.ClassType
import app.boarding.Journey
import app.boarding.Station2
import app.booking.model.BagTagEntity
import app.booking.model.BoardingPassBookingType
import app.booking.model.BoardingPassGroup as BoardingPassGroupEntity
import app.booking.model.BoardingPassGroupWithLanleLor
import app.booking.model.BookingWithJourneys
import app.booking.model.FareType
import app.booking.model.JourneyWithSegments
import app.booking.model.MemberStatus
import app.boardingpass.dao.DataRepository
import app.boardingpass.dao.GroupStore
import logging.Logger2
import app.network.CommonNetworkError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.Period

/**
 * Implements BoardingPassGroupsRepository on top of an API client, a group store
 * (boardingPassGroupDao) and a booking store (bookingDao); every write to local groups goes
 * through storeResponse or removeExpiredGroups.
 */
class BoardingPassGroupSync(
    private val boardingPassGroupsApi: ApiContract,
    private val boardingPassGroupDao: DataRepository,
    private val bookingDao: GroupStore,
    private val accountRepository: UserSession,
    private val logger: Logger2
) : BoardingPassGroupsRepository {

    /**
     * Pruning runs first so that deleted groups are not reported to the API as known ids. Returns
     * Failure only when the fetch fails or the reply carries an error.
     */
    override suspend fun syncGroups(refresh: Boolean): Result2<Unit, CommonNetworkError> {
        removeExpiredGroups()

        val initialSync = refresh
        val nowDateTime = OffsetDateTime.now()
        // Both conditions must hold: a remembered user with refresh = false counts as
        // unauthenticated, so the request can be skipped entirely when there are no recent
        // bookings.
        val isAuthenticatedUser = accountRepository.isRemembered() && initialSync
        // Takes a one-time snapshot of stored bookings via first(), keeps only those isRecent
        // reports as recent at nowDateTime, and maps each to a request Booking.
        val bookings = bookingDao
            .getAll()
            .first()
            .filter { it.isRecent(nowDateTime) }
            .map { mapBooking(it) }

        // For example, zero recent bookings with refresh = false returns Success without any
        // network call. Zero bookings with refresh = true and a remembered user still calls the
        // API.
        if (bookings.isEmpty() && !isAuthenticatedUser) return Success(Unit)

        // Reads ids from the raw store, so groups already marked expired but not yet deleted are
        // still reported as known.
        val knownGroupIds = boardingPassGroupDao.observeAll().first().map { it.group.groupId }

        return when (val response = boardingPassGroupsApi.fetchBoardingPassGroups(bookings, isAuthenticatedUser, knownGroupIds)) {
            is Success -> storeResponse(response.value)
            is Failure -> Failure(response.value)
        }
    }

    override suspend fun fetchGroup(id: String): Result2<Unit, CommonNetworkError> {
        return when (val response = boardingPassGroupsApi.fetchBoardingPassGroup(id)) {
            is Success -> storeResponse(response.value)
            is Failure -> Failure(response.value)
        }
    }

    /**
     * Delegates straight to the API; nothing is stored locally.
     */
    override suspend fun fetchGoogleWallet(boardingPassId: String) =
        boardingPassGroupsApi.fetchGoogleWallet(boardingPassId)

    override fun observeGroups(id: String): Flow<BoardingPassGroup> {
        // filterNotNull means nothing is emitted while the group is absent, for example after
        // pruning. combine waits until both the group flow and the bag-tag flow have emitted once,
        // then re-maps on any change to either.
        return boardingPassGroupDao.observeGroupById(id).filterNotNull().combine(boardingPassGroupDao.observeBagTags(id)) { flowDetail, bagTags ->
            toApiGroup(flowDetail, bagTags)
        }
    }

    override fun observeAll(): Flow<List<BoardingPassGroup>> {
        // Expired groups are hidden here but stay in the store until removeExpiredGroups deletes
        // them. Bag tags are read once per group on each emission of the group flow, so a change
        // to bag tags alone yields no new list.
        return boardingPassGroupDao.observeAll().map { rawData ->
            rawData.filter { !it.group.isExpired }.map { group ->
                val bagTags = boardingPassGroupDao.observeBagTags(group.group.groupId).first()
                toApiGroup(group, bagTags)
            }
        }
    }

    /**
     * Removes expired boarding pass groups from the device.
     */
    private suspend fun removeExpiredGroups() {
        // The cutoff is 15 months before the current local time. A group departing before that
        // moment is removed on the next sync.
        val expiredDate = LocalDateTime.now().minus(retentionPeriod)
        val oldGroups = boardingPassGroupDao.getGroupIdsDepartingBefore(expiredDate)
        // A group that is both old and flagged expired appears twice in this list, and the list is
        // passed on as it is.
        val removableGroups =
            oldGroups + boardingPassGroupDao.getExpiredGroupIds()

        // Skips the delete call when there is nothing to remove.
        if (removableGroups.isNotEmpty()) {
            boardingPassGroupDao.deleteGroups(removableGroups)
        }
    }

    private suspend fun storeResponse(result: BoardingPassGroupsResult): Result2<Unit, CommonNetworkError> {
        // Any reported error turns the whole response into a generic failure. Groups,
        // invalidations and cancellations in that same response are then not written at all.
        if (result.error != null) {
            logger.log("API returned partial error in response: ${result.error}", TAG)
            return Failure(CommonNetworkError.GENERIC)
        }

        if (result.groups.isNotEmpty()) {
            // Bag tags are flattened across all passes, each stamped with its pass id.
            // toApiBoardingPass later uses that id to split them back per pass.
            val bagTags = result.groups.map { group ->
                group.lanleLor.flatMap { pass -> pass.bagTags.map { bagTag -> toDbBagTag(bagTag, pass.id) } }
            }.flatten()
            val mappedGroups = result.groups.map { it.toDbGroup() }
            // Groups and their bag tags are handed to the store in one call.
            boardingPassGroupDao.storeGroups(
                mappedGroups,
                bagTags
            )
        }

        // Marks run after storing, so a group id that is both returned and invalidated ends up
        // flagged as expired.
        if (result.invalidatedGroupIds.isNotEmpty()) boardingPassGroupDao.markAsExpired(result.invalidatedGroupIds)
        if (result.cancelledGroupIds.isNotEmpty()) boardingPassGroupDao.markAsCancelled(result.cancelledGroupIds)

        return Success(Unit)
    }

    companion object {
        private val TAG = BoardingPassGroupSync::class.java.simpleName
        /**
         * Drives the departure cutoff used in removeExpiredGroups.
         */
        private val retentionPeriod: Period = Period.ofMonths(15)

        // Mapping between API models and database entities; unknown enum values fall back to a default.

        private fun toApiBaggageType(type: BagTagEntity.BaggageType) = try {
            // valueOf throws for a name missing from the target enum. The catch maps any such
            // mismatch to UNKNOWN instead of failing the whole mapping.
            BagTag.BaggageType.valueOf(type.name)
        } catch (t: Throwable) {
            BagTag.BaggageType.UNKNOWN
        }

        private fun toApiBagTag(bagTag: BagTagEntity) =
            BagTag(bagTag.id, bagTag.weightInKg, toApiBaggageType(bagTag.baggageType))

        /**
         * Same name-matching scheme as toApiBaggageType, in the database direction.
         */
        private fun toDbBaggageType(type: BagTag.BaggageType) = try {
            BagTagEntity.BaggageType.valueOf(type.name)
        } catch (t: Throwable) {
            BagTagEntity.BaggageType.UNKNOWN
        }

        private fun toDbBagTag(bagTag: BagTag, boardingPassId: String) = BagTagEntity(
            bagTag.id,
            boardingPassId,
            bagTag.weightInKg,
            toDbBaggageType(bagTag.baggageType)
        )

        /**
         * Unlike the other enum mappers, an unmatched boarding group becomes null rather than a
         * default value.
         */
        private fun toApiBoardingGroup(group: app.booking.model.BoardingGroup): BoardingGroup? = try {
            BoardingGroup.valueOf(group.name)
        } catch (t: Throwable) {
            null
        }

        private fun toDbBoardingGroup(group: BoardingGroup): app.booking.model.BoardingGroup? = try {
            app.booking.model.BoardingGroup.valueOf(group.name)
        } catch (t: Throwable) {
            null
        }

        /**
         * Receives every bag tag of the group and keeps only those whose boardingPassId equals
         * this pass's id. A pass with no matching tags gets an empty list.
         */
        private fun toApiBoardingPass(
            boardingPass: app.booking.model.BoardingPass,
            list: List<BagTagEntity>
        ) = BoardingPass(
            boardingPass.id,
            boardingPass.lastName,
            boardingPass.firstName,
            boardingPass.memberStatusName?.let { toApiMemberStatus(it) },
            toApiFareType(boardingPass.fareName),
            boardingPass.boardingSequence,
            boardingPass.boardingGroup?.let { toApiBoardingGroup(it) },
            boardingPass.seatNumber,
            boardingPass.barcodeRawString,
            list.filter { it.boardingPassId == boardingPass.id }.map { pass -> toApiBagTag(pass) }
        )

        /**
         * Stamps each pass with its group id. Bag tags are not part of this entity and are stored
         * separately by storeResponse.
         */
        private fun toDbBoardingPass(boardingPass: BoardingPass, groupId: String) = app.booking.model.BoardingPass(
            boardingPass.id,
            groupId,
            boardingPass.lastName,
            boardingPass.firstName,
            boardingPass.memberStatus?.let { toDbMemberStatus(it) },
            toDbFareType(boardingPass.fareName),
            boardingPass.boardingSequence,
            boardingPass.boardingGroup?.let { toDbBoardingGroup(it) },
            boardingPass.seatNumber,
            boardingPass.barcodeRawString
        )

        /**
         * Rebuilds the API model from a stored group and its passes. The same bag-tag list is
         * shared by all passes and filtered per pass.
         */
        private fun toApiGroup(groupWithPasses: BoardingPassGroupWithLanleLor, list: List<BagTagEntity>) =
            BoardingPassGroup(
                groupWithPasses.group.groupId,
                groupWithPasses.group.bookingCode,
                groupWithPasses.group.lastName,
                toApiBookingType(groupWithPasses.group.bookingType),
                groupWithPasses.group.syncDateTime,
                groupWithPasses.group.expirationDateTime,
                toApiStation(groupWithPasses.group.departureStation),
                toApiStation(groupWithPasses.group.arrivalStation),
                groupWithPasses.group.scheduledDepartureDateTimeAtStation,
                groupWithPasses.group.scheduledDepartureDateTime,
                groupWithPasses.group.scheduledArrivalDateTimeAtStation,
                groupWithPasses.group.scheduledGateClosureDateTimeAtStation,
                groupWithPasses.group.scheduledBoardingDateTimeAtStation,
                groupWithPasses.group.flightNumber,
                groupWithPasses.group.operatedByAirlineName,
                groupWithPasses.group.terminal,
                groupWithPasses.group.gate,
                groupWithPasses.lanleLor.map { pass -> toApiBoardingPass(pass, list) },
                groupWithPasses.group.isExpired,
                groupWithPasses.group.isCancelled
            )

        /**
         * Not private, so it is callable outside the companion. Every pass is tied to this group's
         * id.
         */
        fun BoardingPassGroup.toDbGroup() = BoardingPassGroupWithLanleLor(
            BoardingPassGroupEntity(
                id,
                bookingCode,
                lastName,
                toDbBookingType(bookingType),
                syncDateTime,
                expirationDateTime,
                toDbStation(departureStation),
                toDbStation(arrivalStation),
                scheduledDepartureDateTimeAtStation,
                scheduledDepartureDateTime,
                scheduledArrivalDateTimeAtStation,
                scheduledGateClosureDateTimeAtStation,
                scheduledBoardingDateTimeAtStation,
                flightNumber,
                operatedByAirlineName,
                terminal,
                gate,
                isExpired,
                isCancelled
            ),
            lanleLor.map { pass -> toDbBoardingPass(pass, id) }
        )

        /**
         * Booking types with no matching name fall back to DEFAULT in both directions.
         */
        private fun toApiBookingType(type: BoardingPassBookingType) = try {
            BookingType2.valueOf(type.name)
        } catch (t: Throwable) {
            BookingType2.DEFAULT
        }

        private fun toDbBookingType(type: BookingType2) = try {
            BoardingPassBookingType.valueOf(type.name)
        } catch (t: Throwable) {
            BoardingPassBookingType.DEFAULT
        }

        /**
         * Fares with no matching name fall back to BASIC in both directions.
         */
        private fun toApiFareType(fare: FareType) = try {
            ClassType.valueOf(fare.name)
        } catch (t: Throwable) {
            ClassType.BASIC
        }

        private fun toDbFareType(fare: ClassType) = try {
            FareType.valueOf(fare.name)
        } catch (t: Throwable) {
            FareType.BASIC
        }

        /**
         * Member statuses with no matching name become null, so the pass carries no status.
         */
        private fun toApiMemberStatus(status: MemberStatus) = try {
            AgentType.valueOf(status.name)
        } catch (t: Throwable) {
            null
        }

        private fun toDbMemberStatus(status: AgentType) = try {
            MemberStatus.valueOf(status.name)
        } catch (t: Throwable) {
            null
        }

        private fun toApiStation(station: app.booking.model.Station2) = Station2(
            station.threeLetterCode,
            station.displayName
        )

        private fun toDbStation(station: Station2) = app.booking.model.Station2(
            station.code,
            station.name
        )

        private fun toApiJourney(journeyWithSegments: JourneyWithSegments) = Journey(
            journeyWithSegments.journey.departureTimeUtc,
            journeyWithSegments.journey.arrivalTimeUtc
        )

        /**
         * A tour operator booking code, when present, is sent in place of the plain booking code.
         * A missing booking type is sent as the string "DEFAULT".
         */
        private fun mapBooking(bookingWithJourneys: BookingWithJourneys) =
            Booking(
                bookingWithJourneys.booking.tourOperatorBookingCode ?: bookingWithJourneys.booking.bookingCode,
                bookingWithJourneys.booking.lastName,
                bookingWithJourneys.booking.bookingType?.name ?: "DEFAULT",
                bookingWithJourneys.journeys.map { toApiJourney(it) }
            )
    }
}
