package com.bravaren.v2.feature.travelplan.data

import app.mytrips.MyTripsApi
import booking.BookingStateHolder
import booking.BookingUiState
import com.bravaren.v2.feature.travelplan.data.TravelPlanPromotionCardAdobeTargetActivity.PromotionCard
import app.boardingpass.dao.BookingRepository2
import app.boardingpass.dao.DataRepository
import app.boardingpass.dao.GroupStore
import app.deeplink.Deeplink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import mapping.TravelPlanEntityMapper
import travelplan.mapping.toTravelPlan
import app.mytrips2.ErrorState
import app.network.CommonNetworkError
import app.account.model.Failure
import app.account.model.Success
import app.travel.PromotionWidget

/**
 * Repository that loads and updates the user's bookings for the Travel Plan feature.
 *
 * [BookingStateHolder] hands out a global flow that contains the current progress state of loading the booking
 * data. It is combined with the stored data, which is mapped to a representation used by the feature.
 */
class TravelPlanRepository(
    private val bookingDao: GroupStore,
    private val travelPlanDao: BookingRepository2,
    private val boardingPassGroupDao: DataRepository,
    private val myTripsApi: MyTripsApi,
) : TravelPlanStore {
    override suspend fun syncBooking(bookingCode: String) {
        // Resetting to Idle means observers do not keep showing the result of an earlier sync.
        BookingStateHolder.state().value = ErrorState.Idle

        // Unfortunately, we need the last name and tourOperatorBookingCode from the db in order
        // to load the booking from the API and store it into the db.
        val bookingInfo = bookingDao.getBookingsByCodes(listOf(bookingCode)).firstOrNull()
        // Without a stored booking there is no last name to query with, so the API is never called
        // and a generic error is reported instead.
        if (bookingInfo == null) {
            BookingStateHolder.state().value = ErrorState.ContainedError(CommonNetworkError.GENERIC)
            return
        }
        // A null bookingType is sent as an empty string.
        val response =
            myTripsApi.getTravelPlan(
                bookingInfo.bookingCode,
                bookingInfo.lastName,
                bookingInfo.bookingType?.name ?: "",
                bookingInfo.tourOperatorBookingCode ?: "",
            )
        if (response is Success) {
            val planResponse = response.value
            val travelPlan = TravelPlanEntityMapper.toEntity(planResponse.toTravelPlan())
            // With no journeys, only the booking code is saved.
            if (travelPlan.journeys.isEmpty()) {
                // if response contains no segments we will only store bookingCode
                travelPlanDao.saveSegments(listOf(bookingCode))
            } else {
                travelPlanDao.saveBookings(bookings = arrayOf(travelPlan))
            }
        }

        // Any response that is neither Success nor Failure leaves the state at Idle.
        if (response is Success) {
            BookingStateHolder.state().value = ErrorState.Empty
        } else if (response is Failure) {
            BookingStateHolder.state().value = ErrorState.ContainedError(response.value)
        }
    }

    /**
     * Emits again whenever any of the three sources emits, but only after each has emitted once. A
     * missing booking yields null data alongside the state.
     */
    override fun observeBooking(bookingCode: String): Flow<BookingUiState> =
        combine(
            BookingStateHolder.state(),
            travelPlanDao.observeBooking(bookingCode),
            boardingPassGroupDao.observeGroups(bookingCode),
        ) { result, data, boardingPassGroups ->
            BookingUiState(
                result,
                data
                    ?.let {
                        TravelPlanEntityMapper.withBoardingPassGroups(
                            // we add the boarding pass groups which are stored in db to the data that we get from the api
                            it,
                            boardingPassGroups,
                        )
                    },
            )
        }

    /**
     * The default all-null card maps to null, so no widget is shown.
     */
    override suspend fun loadPromotionCardModel(): PromotionWidget? =
        TravelPlanPromotionCardAdobeTargetActivity
            .loadPromotionCard()
            .mapToUiModel()

    companion object {
        // Headline, description and imageUrl must all be non-empty. A link that is not an
        // AppDeeplink becomes null, but the widget is still built.
        private fun PromotionCard.mapToUiModel(): PromotionWidget? {
            return if (!headline.isNullOrEmpty() && !description.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
                PromotionWidget(
                    headline = headline,
                    description = description,
                    imageUrl = imageUrl,
                    linkout = linkoutUri as? Deeplink.AppDeeplink,
                )
            } else {
                null
            }
        }
    }
}
