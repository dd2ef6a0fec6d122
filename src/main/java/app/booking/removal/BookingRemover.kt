/*
 * Removes one booking, or a whole group when a group id is given, by clearing several stores in a
 * fixed order: belnoRixDao entries, cached booking details, the travel plan store, optionally the
 * boarding pass group, then the itineraries. Any exception other than cancellation stops the
 * sequence at that step, is logged and yields Failure, so earlier steps stay applied.
 */
package app.booking.removal

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.booking.BelnoRixDao
import app.boardingpass.dao.BookingRepository2
import app.boardingpass.dao.BookingRepository as BookingStorage
import app.boardingpass.dao.DataRepository
import app.bookingdetails2.BookingDetailsDataStore
import logging.Logger
import logging.LoggerFactory
import kotlin.coroutines.cancellation.CancellationException

class BookingRemover(
    private val bookingStorage: BookingStorage,
    private val boardingPassGroupDao: DataRepository,
    private val travelPlanDao: BookingRepository2,
    private val bookingDetailsDataStore: BookingDetailsDataStore,
    private val belnoRixDao: BelnoRixDao,
    private val logger: Logger = LoggerFactory.getLogger()
) {
    
    suspend fun removeBooking(
        bookingId: String,
        groupId: String?,
        deleteLanleLor: Boolean = true
    ): Result2<Unit, Unit> = try {
        // The group id takes precedence as the key, so with groupId "G" and bookingId "B" the
        // details and boarding passes are cleared under "G".
        val bookingKey = groupId ?: bookingId
        
        if (groupId != null) {
            belnoRixDao.deleteByTourOperatorBookingCode(groupId)
        } else {
            belnoRixDao.deleteByBookingCode(bookingId)
        }
        
        bookingDetailsDataStore.clearBooking(bookingKey)
        
        if (groupId != null) {
            travelPlanDao.deleteBooking(groupId)
        } else {
            travelPlanDao.saveSegments(listOf(bookingId))
        }
        
        // With deleteLanleLor set to false, the boarding pass group rows are left in place.
        if (deleteLanleLor) {
            boardingPassGroupDao.deleteByBookingCode(bookingKey)
        }
        
        // With a group, the bookings under that tour operator code are removed; otherwise the booking's
        // own.
        val itineraryIds = groupId?.let {
            bookingStorage.findBookingCodesByTourOperatorBookingCode(it)
        } ?: setOf(bookingId)
        
        bookingStorage.removeItineraries(itineraryIds)
        
        Success(Unit)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        logger.logException(exception, "Error removing booking: ${exception.message}", BookingRemover::class.java.simpleName)
        Failure(Unit)
    }
}
