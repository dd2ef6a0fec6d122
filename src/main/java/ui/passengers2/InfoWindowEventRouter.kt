package ui.passengers2

/**
 * Receives the taps of the passenger picker: the counter buttons, the confirm button, the link to
 * the travelling-with-children page and the group booking notice.
 */
interface InfoWindowEventRouter {
    /** The adults "+" button. */
    fun onCloseClicked()

    /** The adults "-" button. */
    fun onPassengerAdded()

    /** The children "+" button. */
    fun onGroupBookingClicked()

    /** The children "-" button. */
    fun onHelpClicked()

    /** The infants "+" button. */
    fun onInfantsClicked()

    /** The infants "-" button. */
    fun onRemoveClicked()

    /** The link to the travelling-with-children page. */
    fun onAdultsClicked()

    /** The group booking notice. */
    fun onChildrenClicked()

    /** The confirm button. */
    fun onConfirmClicked()
}
