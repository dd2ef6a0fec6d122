/*
 * Declares a session request by username whose callback reports either a CalendarEvent or no
 * event, plus a listener for list data and completion.
 */
package app.auth;

import java.util.List;

import app.selfservice.CalendarEvent;

public interface SessionRequester {
    void setDataListener(DataListener listener);

    void requestSession(String username, SessionCallback callback);

    interface SessionCallback {
        void onNoEvent();
        void onEventFound(CalendarEvent event);
    }

    interface DataListener {
        void onComplete();
        void onData(List data);
    }
}
