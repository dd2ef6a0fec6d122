package app.boardingpass2

/**
 * Where the bag tag screen can go: back, closed, or on to the lost-or-damaged baggage form.
 */
interface BoardingPassBagTagNavigator {
    fun navigateBack()

    fun navigateToLostOrDamaged()

    fun close()
}
