package app.auth;

import androidx.lifecycle.LiveData;

import app.navigation4.OneTimeEvent;

import com.bravaren.v2.app.core.domain.model.LoginError;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The session contract covers the token, name fields, login state, and error reporting.
 */
public interface UserSession {
    void setToken(String token);

    String getToken();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    String getUsername();

    String getLastName();

    void clearSession();

    String getLocale();

    String getCountry();

    LiveData<OneTimeEvent> getLoadingLiveData();

    LiveData<Boolean> getErrorLiveData();

    Flow<String> getErrorFlow();

    Flow<String> getLoginStateFlow();

    boolean isRemembered();

    Object refreshToken(Continuation<? super kotlin.Unit> continuation);

    void setError(LoginError error);

    boolean isAuthenticated();

    boolean isAccountKnown(String password);

    void setMilesProgramCode(String milesProgramCode);

    String getEmail();

    boolean persist(String email, String token, String username, String password);

    abstract class UserSessionDefaults {
        public static boolean persist(UserSession session, String email, String token, String username, String password, int mask, Object marker) {
            // A non-null marker means a super call, which this default-argument form rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: persist");
            }
            // Bit 4 nulls username and bit 8 nulls password. Mask 12 passes both as null, and mask
            // 0 forwards all four values.
            return session.persist(email, token, (mask & 4) != 0 ? null : username, (mask & 8) != 0 ? null : password);
        }
    }
}
