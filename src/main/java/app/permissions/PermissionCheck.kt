package app.permissions

/**
 * Tells whether one runtime permission is granted right now.
 */
interface PermissionCheck {
    fun isGranted(): Boolean
}
