package passenger.select

/**
 * Where the passenger picker leads: back to the search form, or out to the information pages.
 */
interface ChangeUsernameMessageProvider {
    fun close()

    fun openGroupBookingForm()

    fun openTravelingWithChildrenInfo()
}
