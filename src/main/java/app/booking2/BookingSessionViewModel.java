/*
 * Wraps session login and data delivery for a screen. loadSession and fetchItems pass
 * SessionRequester callbacks on to the caller's listeners through helpers that check for null.
 * buildPostBody turns the stored username, password and a code into a form-encoded UTF-8 body. The
 * credentials come from the UserSession that ServiceProvider creates, and release clears that
 * session.
 */
package app.booking2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.auth.SessionRequester;
import app.auth.UserSession;
import app.auth2.SessionRequesterImpl;
import app.debug.PackageVersions;
import app.debug.TestEnvironment;
import app.di.ServiceProvider;
import app.selfservice.CalendarEvent;
import logging.Logger2;
import logging.LoggerFactory;

public class BookingSessionViewModel {

    private Logger2 logger;
    private SessionRequester repository;
    private PackageVersions packageVersions;
    private UserSession settings;

    public BookingSessionViewModel() {
        this.packageVersions = new PackageVersions();
        this.repository = new SessionRequesterImpl();
        this.settings = ServiceProvider.INSTANCE.createUserSession();
        this.logger = LoggerFactory.create();
    }

    /**
     * Each notify helper drops the event when the caller passed a null listener, so loadSession
     * and fetchItems accept a null listener.
     */
    private void notifyNoEvent(LoginListener listener) {
        if (listener != null) {
            listener.onNoEvent();
        }
    }

    private void notifyEventFound(CalendarEvent event, LoginListener listener) {
        if (listener != null) {
            listener.onEventFound(event);
        }
    }

    private void notifyFinished(DataListener listener) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    private void notifyItems(List items, DataListener listener) {
        if (listener != null) {
            listener.onItems(items);
        }
    }

    public void release() {
        settings.clearSession();
    }

    public void loadSession(String code, final LoginListener listener) {
        repository.requestSession(code, new SessionRequester.SessionCallback() {
            @Override
            public void onNoEvent() {
                // A failed request is reported as no event too.
                BookingSessionViewModel.this.notifyNoEvent(listener);
            }

            @Override
            public void onEventFound(CalendarEvent event) {
                BookingSessionViewModel.this.notifyEventFound(event, listener);
            }
        });
    }

    /**
     * Only registers the listener with the requester; the items and the completion signal arrive
     * whenever the requester delivers data.
     */
    public void fetchItems(final DataListener listener) {
        repository.setDataListener(new SessionRequester.DataListener() {
            @Override
            public void onComplete() {
                BookingSessionViewModel.this.notifyFinished(listener);
            }

            @Override
            public void onData(List data) {
                BookingSessionViewModel.this.notifyItems(data, listener);
            }
        });
    }

    public String getPassword() {
        // The value comes from settings.getPassword(). buildPostBody sends it as the password field.
        return settings.getPassword();
    }

    public byte[] buildPostBody(String code) {
        String user = getUsername();
        String password = getPassword();
        String part = "";
        // Credentials are added only when both are present. For user "a b", password "p&q" and
        // code "x=1", the body is "user=a+b&password=p%26q&x=1".
        if (user != null && password != null) {
            part = part + String.format("user=%s&password=%s", encodeField(user), encodeField(password));
        }
        // The separator follows only the credentials, so with no credentials the body is just the
        // code, which is never URL-encoded.
        if (!part.equals("")) {
            part = part + "&";
        }
        // A null code becomes empty, so a body with credentials then ends in a trailing "&".
        if (code == null) {
            code = "";
        }
        String fullUrl = part + code;
        try {
            return fullUrl.getBytes("UTF-8");
        } catch (UnsupportedEncodingException exception) {
            logger.log(-1, exception, "UTF-8 is not supported!", BookingSessionViewModel.class.getName());
            return null;
        }
    }

    private static String encodeField(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // Falls back to the raw, unencoded value when UTF-8 encoding is unavailable.
            return value;
        }
    }

    public String getUsername() {
        return settings.getUsername();
    }

    public String getWebViewVersion() {
        return packageVersions.getWebViewVersion();
    }

    /**
     * Returns the flag from TestEnvironment rather than checking the network.
     */
    public boolean isOffline() {
        return TestEnvironment.isTestEnvironment();
    }

    public interface DataListener {
        void onFinished();

        void onItems(List items);
    }

    public interface LoginListener {
        void onNoEvent();

        void onEventFound(CalendarEvent event);
    }
}
