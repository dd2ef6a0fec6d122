package cards

/**
 * The card a response entry with an unknown "type" is read as, so one unknown card does not fail
 * the whole response.
 */
object CardType : BookingItem {
    override val type: BookingItemType = BookingItemType.UNKNOWN
}
