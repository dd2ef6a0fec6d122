package update

import app.state.AppUpdateConfig

/**
 * An activity that shows a new app-update config itself. The application hands the config to the
 * resumed activity when it implements this, and starts the update screen otherwise.
 */
interface UpdateConfigHandler {
    fun onAppUpdate(updateConfig: AppUpdateConfig)
}
