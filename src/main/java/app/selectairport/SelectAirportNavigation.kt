package app.selectairport

/**
 * Where the airport picker leads: the prompt to open the app's settings, and back.
 */
interface SelectAirportNavigation {
    fun showConfirmDialog()

    fun close()
}
