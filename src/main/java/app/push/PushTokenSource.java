/*
 * Returns Play services Tasks for an ID and for a token request, optionally forcing a refresh.
 */
package app.push;

import com.google.android.gms.tasks.Task;

public interface PushTokenSource {

    Task getId();

    Task requestToken(boolean forceRefresh);
}
