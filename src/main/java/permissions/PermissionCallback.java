package permissions;

/**
 * Told when a permission the user was asked for has been granted.
 */
public interface PermissionCallback {
    void onGranted();
}
