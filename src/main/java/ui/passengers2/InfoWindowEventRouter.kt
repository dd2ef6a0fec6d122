package ui.passengers2

/**
 * Receives the taps of the passenger picker: the counter buttons, the confirm button, the link to
 * the travelling-with-children page and the group booking notice.
 */
interface InfoWindowEventRouter {
    /** The adults "+" button. */
    fun onAdultAdded()

    /** The adults "-" button. */
    fun onAdultRemoved()

    /** The children "+" button. */
    fun onChildAdded()

    /** The children "-" button. */
    fun onChildRemoved()

    /** The infants "+" button. */
    fun onInfantAdded()

    /** The infants "-" button. */
    fun onInfantRemoved()

    /** The link to the travelling-with-children page. */
    fun onTravelingWithChildrenClicked()

    /** The group booking notice. */
    fun onGroupBookingNoticeClicked()

    /** The confirm button. */
    fun onConfirmClicked()
}
