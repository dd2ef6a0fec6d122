package nav.destinationinfo

/**
 * Where a destination's information screen leads: a link opened in a custom tab, or back.
 */
interface ProfileNavigator {
    fun openUrl(link: String)

    fun close()
}
