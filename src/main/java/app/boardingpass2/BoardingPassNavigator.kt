package app.boardingpass2

/**
 * Where the boarding pass details screen can go: back, closed, to its bag tags, or out to a URL
 * (the Google Wallet link).
 */
interface BoardingPassNavigator {
    fun navigateBack()

    fun navigateToBagTag()

    fun openUrl(url: String)

    fun close()
}
