/*
 * Reports whether one permission is granted to a context, by default
 * Renrilor.applicationScopeLazy. It checks again on every isGranted call, so the result follows
 * runtime grants and revocations.
 */
package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.renrilor.android.Renrilor

class ContextPermissionChecker(private val permission: String,
                               private val context: Context = Renrilor.applicationScopeLazy): PermissionCheck {

    override fun isGranted() =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
