package com.bravaren.v2.feature.travelplan.data

import app.travel.PromotionWidget
import booking.BookingUiState
import kotlinx.coroutines.flow.Flow

/**
 * The travel plan of a booking: fetched and stored by syncBooking, observed from the store
 * together with the sync state, and the promotion card shown in it.
 */
interface TravelPlanStore {
    suspend fun syncBooking(bookingCode: String)

    fun observeBooking(bookingCode: String): Flow<BookingUiState>

    suspend fun loadPromotionCardModel(): PromotionWidget?
}
