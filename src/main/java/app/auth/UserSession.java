/*
 * Declares the user session as Java sees a Kotlin interface. logout is a suspend function taking a
 * Continuation, and UserSessionDefaults applies Kotlin default arguments to persist through a bit
 * mask.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import app.navigation4.OneTimeEvent;

import com.bravaren.v2.app.core.domain.model.LoginError;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The session contract covers the stored credentials, name fields, login state, and error reporting.
 */
public interface UserSession {
    void setDisplayName(String displayName);

    String getDisplayName();

    void setLastName(String lastName);

    void setUsername(String username);

    String getUsername();

    String getLastName();

    void clearSession();

    String getPassword();

    String getMilesNumber();

    LiveData<OneTimeEvent> getLoginErrorLiveData();

    LiveData<Boolean> getLoginStateLiveData();

    Flow<String> getUsernameFlow();

    Flow<String> getDisplayNameFlow();

    boolean isRemembered();

    /**
     * A suspend function called from Java returns either its result or the coroutine suspension
     * marker, and resumes later through the continuation.
     */
    Object logout(Continuation<? super kotlin.Unit> continuation);

    void setError(LoginError error);

    boolean isAuthenticated();

    boolean storePassword(String password);

    void setMilesProgramCode(String milesProgramCode);

    String getMilesProgramCode();

    boolean persist(String username, String password, String displayName, String lastName);

    abstract class UserSessionDefaults {
        /**
         * A non-null marker always throws, so only a null marker reaches the forwarding call.
         * username and password are passed unchanged whatever the mask.
         */
        public static boolean persist(UserSession session, String username, String password, String displayName, String lastName, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: persist");
            }
            // Bit 4 nulls displayName and bit 8 nulls lastName. Mask 12 passes both as null, and mask
            // 0 forwards all four values.
            return session.persist(username, password, (mask & 4) != 0 ? null : displayName, (mask & 8) != 0 ? null : lastName);
        }
    }
}
