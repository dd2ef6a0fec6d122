package offline

/**
 * A screen that shows the offline indicator; it is asked to start the login when the indicator
 * finds that the session needs one.
 */
interface OfflineIndicatorHost {
    fun onLoginRequired()
}
