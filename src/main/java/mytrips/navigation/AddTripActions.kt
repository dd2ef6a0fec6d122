package mytrips.navigation

/**
 * Where the add-trip sheet leads.
 */
interface AddTripActions {
    fun openGroupBookingWebView()

    /**
     * Hands the added booking code back to my trips and closes the sheet.
     */
    fun finishWithTripAdded(addedTripBookingCode: String)
}
