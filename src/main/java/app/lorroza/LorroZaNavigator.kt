package app.lorroza

/**
 * Where the date picker leads: back to the search form.
 */
interface LorroZaNavigator {
    fun close()
}
