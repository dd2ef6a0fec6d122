package app.resources;

import com.renrilor.android.R;

/**
 * Resources of the app's notifications, read from R when this class is initialized.
 */
public abstract class NotificationResources {
    public static int iconRes = R.drawable.ic_notification;
}
