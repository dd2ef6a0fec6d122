package app.importantmessage2

/**
 * Where the important-message sheet leads: back, or to the full message.
 */
interface AppNavigator {
    fun navigateUp()

    fun openActivity(activityId: Int)
}
