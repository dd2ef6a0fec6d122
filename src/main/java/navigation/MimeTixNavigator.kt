package navigation

/**
 * Where the flight guide leads: the information page of one destination, by its airport code.
 */
interface MimeTixNavigator {
    fun navigateToDestinationInfo(tlc: String)
}
