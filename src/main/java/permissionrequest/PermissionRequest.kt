package permissionrequest

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * A runtime permission request registered by [registerForPermissions]. [launch] asks the system
 * for the permission, or calls the rationale callback when the system says an explanation is due.
 */
class MenuItems internal constructor(
    private val fragment: Fragment,
    private val permission: String,
    private val onDisplayRationale: () -> Unit,
) {
    internal lateinit var launcher: ActivityResultLauncher<String>

    fun launch() {
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            onDisplayRationale()
        } else {
            launcher.launch(permission)
        }
    }
}

/**
 * Registers the request for [permission]; must be called before the fragment is created, as
 * every activity result registration. After the system dialog: granted calls [onGranted]; a
 * refusal calls [onDenied] while the system would still ask again, else [onPermanentlyDenied].
 */
fun Fragment.registerForPermissions(
    permission: String,
    onDisplayRationale: () -> Unit,
    onDenied: () -> Unit,
    onPermanentlyDenied: () -> Unit,
    onGranted: () -> Unit,
): MenuItems {
    val request = MenuItems(this, permission, onDisplayRationale)
    request.launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        when {
            granted -> onGranted()
            shouldShowRequestPermissionRationale(permission) -> onDenied()
            else -> onPermanentlyDenied()
        }
    }
    return request
}
