package navigation

/**
 * Where the embedded web flow goes when the page reports a result: the boarding passes after a
 * check-in, back out after a booking, rebooking or added services, the home screen after a
 * cancellation.
 */
interface WebViewNavigator {
    fun navigateToBoardingPassOverview()

    fun close()

    fun navigateToHomeScreen()
}
