package app.appupdate

/**
 * What the update screen's buttons do: the update button follows the update link, back and skip
 * leave the screen.
 */
interface AppUpdateActions {
    fun navigate()

    fun goBack()
}
