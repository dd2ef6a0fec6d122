package app.boardingpass.dao

import app.booking.model.Booking

/**
 * Bookings added by code and last name that are not synced yet. The calls block the calling thread.
 */
interface PendingBookingDao {
    fun getAll(): List<Booking>
    fun insert(booking: Booking)
    fun clear()
}
