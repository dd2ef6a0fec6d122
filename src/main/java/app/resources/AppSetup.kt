/*
 * Exposes an application setup entry point whose body performs no actions.
 */
package app.resources

import android.app.Application

object AppSetup {

    fun setupApplication(application: Application) {
    }
}
