/*
 * Exposes the Android notification-posting permission name through a static getter; the value is
 * set once in the static initializer.
 */
package app.permissions;

/**
 * Permission names used by the app.
 */
public abstract class PermissionNames {

    private static final String NOTIFICATION_PERMISSION;

    public final static String getNotificationPermission() {
        return NOTIFICATION_PERMISSION;
    }

    static {
        NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS";
    }
}
