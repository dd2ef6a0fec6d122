package cards

/**
 * One card of the booking details (flight journey, rental car pick-up or drop-off); the "type"
 * field of the JSON picks the subtype.
 */
interface BookingItem {
    val type: BookingItemType
}
