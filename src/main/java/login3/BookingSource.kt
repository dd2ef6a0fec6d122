package login3

/**
 * The name the service provider hands the stored-bookings repository out under (the my-trips
 * lists and the add-trip lookup): the same type as [BookingRepository].
 */
typealias BookingSource = BookingRepository
