package app.boardingpass2

/**
 * Where the boarding pass overview can go: back, closed, or to the details of one group.
 */
interface BoardingPassNavigator2 {
    fun navigateBack()

    fun navigateToBoardingPassDetails(boardingPassGroupId: String)

    fun close()
}
