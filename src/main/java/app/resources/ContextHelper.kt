/*
 * Exposes a context hook whose body performs no actions.
 */
package app.resources

import android.content.Context

object ContextHelper {

    fun onContext(context: Context) {
    }
}
