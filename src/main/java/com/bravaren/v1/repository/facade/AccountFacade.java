/*
 * Wraps an account store, a session manager and a password cipher behind AccountRepository, and
 * turns most store failures into a logged error plus a neutral result ("", false or null) instead
 * of an exception. Login state is derived from stored data, with a username and a password both
 * set, and is pushed into one static loginState holder that every instance shares. The first
 * instance constructed also attaches a callback to that holder, which reports each change to
 * analytics. Login encrypts and stores the password first, so a cipher failure clears the account
 * before any other field is written.
 */
package com.bravaren.v1.repository.facade;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.c0;

import com.bravaren.v1.common.crypt.PasswordCipher;
import com.bravaren.v1.common.crypt.PasswordCipherImpl;

import app.core.base.common.analytics.AnalyticsProvider;
import app.core.base.common.analytics.AnalyticsTracker;
import app.core.base.common.logging.Logger;
import app.core.base.common.logging.LoggerProvider;
import app.core.base.domain.account.AccountRepository;
import app.core.base.domain.account.SessionManager;
import app.core.base.storage.account.AccountStore;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

public class AccountFacade implements AccountRepository {

    private final AccountStore accountStore;
    private final SessionManager sessionManager;
    private final PasswordCipher cipher;
    private final Logger logger;
    private final AnalyticsTracker analytics;
    /**
     * Static, so every AccountFacade reads and writes the same holder; getLoginState hands it out
     * as LiveData.
     */
    private static final c0<Boolean> loginState = new c0<>();
    /**
     * Static and set once a callback is attached, so only the first instance constructed attaches
     * one.
     */
    private static boolean loginStateObserved;
    /**
     * Last login value the callback acted on; it starts equal to the stored state, so an unchanged
     * value sends no analytics event.
     */
    private boolean loggedIn;

    /**
     * Builds its own collaborators; the protected constructor accepts others in their place.
     */
    public AccountFacade() {
        this(
                new AccountStore(),
                new SessionManager(),
                new PasswordCipherImpl(),
                LoggerProvider.getLogger(),
                AnalyticsProvider.getTracker()
        );
    }

    protected AccountFacade(final AccountStore accountStore,
                            final SessionManager sessionManager,
                            final PasswordCipher cipher,
                            final Logger logger,
                            final AnalyticsTracker analytics
    ) {
        this.accountStore = accountStore;
        this.sessionManager = sessionManager;
        this.cipher = cipher;
        this.logger = logger;
        this.analytics = analytics;
        // Reads the stored state before the callback is attached, seeding both the shared holder
        // and loggedIn with the same value so the callback's equality check sees no change for it.
        final boolean isLoggedIn = isLoggedIn();
        loginState.n(isLoggedIn);
        loggedIn = isLoggedIn;
        observeLoginState();
    }

    @Override
    public LiveData<Boolean> getLoginState() {
        return loginState;
    }

    @Override
    public boolean isUsernameSet() {
        try {
            return accountStore.isUsernameSet();
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade isUsernameSet: ", AccountFacade.class.getName());
            return false;
        }
    }

    @Override
    public String getMilesNumber() {
        // A missing value and a store failure both come back as "", so callers cannot tell them
        // apart; the other string getters follow the same rule.
        try {
            final String value = accountStore.getMilesNumber();
            return value == null ? "" : value;
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade getMilesNumber: ", AccountFacade.class.getName());
            return "";
        }
    }

    @Override
    public String getUsername() {
        try {
            final String value = accountStore.getUsername();
            return value == null ? "" : value;
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade getUsername: ", AccountFacade.class.getName());
            return "";
        }
    }

    @Override
    @Keep
    public String getDisplayName() {
        try {
            final String value = accountStore.getDisplayName();
            // Falls back to the username when no display name is stored; since getUsername also
            // maps null to "", this method never returns null.
            return (value == null) ? getUsername() : value;
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade getDisplayName: ", AccountFacade.class.getName());
            return "";
        }
    }

    @Override
    public String getCustomerNumber() {
        try {
            final String value = accountStore.getCustomerNumber();
            return value == null ? "" : value;
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade getCustomerNumber: ", AccountFacade.class.getName());
            return "";
        }
    }

    @Override
    public String getMilesProgramCode() {
        try {
            final String value = accountStore.getMilesProgramCode();
            return value == null ? "" : value;
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade getMilesProgramCode: ", AccountFacade.class.getName());
            return "";
        }
    }

    public void setUsername(final String username) {
        try {
            accountStore.setUsername(username);
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade setUsername: ", AccountFacade.class.getName());
        }
    }

    public void setDisplayName(final String displayName) {
        try {
            accountStore.setDisplayName(displayName);
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade setDisplayName: ", AccountFacade.class.getName());
        }
    }

    @Override
    public void setCustomerNumber(final String customerNumber) {
        try {
            accountStore.setCustomerNumber(customerNumber);
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade setCustomerNumber: ", AccountFacade.class.getName());
        }
    }

    @Override
    public void setMilesProgramCode(final String milesProgramCode) {
        try {
            accountStore.setMilesProgramCode(milesProgramCode);
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade setMilesProgramCode: ", AccountFacade.class.getName());
        }
    }

    public boolean setPassword(final String password) {
        try {
            // Only the encrypted form reaches the store; if encryption or storing throws, the
            // catch clears any older password so it cannot outlive a failed update.
            final String encryptedPassword = cipher.encrypt(password);
            accountStore.setPassword(encryptedPassword);
            return true;
        } catch (final Exception e) {
            accountStore.setPassword(null); // get rid of existing password
            logger.logError(-1, e, "Error AccountFacade set EncryptionFailedException", AccountFacade.class.getName());
            return false;
        }
    }

    /**
     * Returns the raw stored value, still encrypted, with null or a failure mapped to "" before it
     * reaches the cipher.
     */
    private String readStoredPassword() {
        try {
            final String value = accountStore.getPassword();
            return value == null ? "" : value;
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade getPasswordv: ", AccountFacade.class.getName());
            return "";
        }
    }

    @Override
    public String getPassword() {
        try {
            // If decryption throws, the stored password is cleared and null is returned, unlike
            // the "" the other getters give.
            return cipher.decrypt(readStoredPassword());
        } catch (final Exception e) {
            accountStore.setPassword(null); // get rid of existing password
            logger.logError(-1, e, "Error AccountFacade get EncryptionFailedException", AccountFacade.class.getName());
            return null;
        }
    }

    @Override
    public boolean isCustomerNumberSet() {
        try {
            return accountStore.isCustomerNumberSet();
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade isCustomerNumberSet: ", AccountFacade.class.getName());
            return false;
        }
    }

    @Override
    public boolean isDisplayNameSet() {
        try {
            return accountStore.isDisplayNameSet();
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade isDisplayNameSet: ", AccountFacade.class.getName());
            return false;
        }
    }

    @Override
    public boolean isPasswordSet() {
        try {
            return accountStore.isPasswordSet();
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade isPasswordSet: ", AccountFacade.class.getName());
            return false;
        }
    }

    @Override
    public boolean isAccountDataComplete() {
        // Needs all four flags; isLoggedIn checks only the username and password.
        return isUsernameSet() && isCustomerNumberSet() && isDisplayNameSet() && isPasswordSet();
    }

    @Override
    public boolean isLoggedIn() {
        // Based purely on stored data; session expiry is not consulted here.
        return isUsernameSet() && isPasswordSet();
    }

    @Override
    public void logout() {
        try {
            // Clears the store and also ends the session; exceptions are logged, not thrown.
            clearAccount(true);
        } catch (final Exception e) {
            logger.logError(-1, e, "Error AccountFacade logout: ", AccountFacade.class.getName());
        }
    }

    @Override
    public boolean login(final String milesNumber,
                         final String password,
                         final String displayName,
                         final String username,
                         final String customerNumber) {
        final boolean result;
        // If encryption fails, nothing else is written and clearAccount(true) wipes the store and
        // ends the session.
        if (setPassword(password)) {
            setUsername(username);
            setDisplayName(displayName);
            setCustomerNumber(customerNumber);
            result = true;
        } else {
            clearAccount(true);
            result = false;
        }
        // Publishes the state recomputed from the store rather than result, so the value reflects
        // what was actually stored.
        loginState.l(isLoggedIn());
        return result;
    }

    @Override
    public void clearAccount(final boolean logoutSession) {
        // Clears the store before publishing false, then ends the session only when asked; unlike
        // most methods here, failures propagate to the caller.
        accountStore.clear();
        loginState.l(false);

        if (logoutSession) {
            sessionManager.logout();
        }
    }

    @Override
    public boolean isSessionExpired() {
        final String value = accountStore.getSessionExpirationDate();
        if (value == null) {
            // A missing expiration date counts as expired.
            return true;
        }

        try {
            final LocalDateTime validity = LocalDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            // the session counts as expired once its expiration date lies more than one minute in the past
            final LocalDateTime comparableDate = LocalDateTime.now(ZoneOffset.UTC).minusMinutes(1);
            // For an expiration of 12:00 UTC, a check at 12:00:30 compares 11:59:30, which is not
            // after it, so the session is valid; at 12:01:30 it compares 12:00:30 and reports
            // expired.
            return comparableDate.isAfter(validity);
        } catch (final DateTimeException exception) {
            // An unparseable value is logged as a warning and treated as expired.
            logger.logWarning(exception, "session expiration date can't be parsed" + value, AccountFacade.class.getName());
            return true;
        }
    }

    @Override
    public void setVcUnixTimestamp(final String vcUnixTimestamp) {
        // Stored as given, with no error handling.
        accountStore.setVcUnixTimestamp(vcUnixTimestamp);
    }

    private void observeLoginState() {
        // The guard is static, so repeated construction never stacks callbacks.
        if (loginStateObserved) {
            return;
        }
        loginStateObserved = true;
        loginState.i(isLoggedIn -> {
            // Skips values equal to the last one tracked, so each real change yields one state
            // event and one user-property update.
            if (loggedIn == isLoggedIn) {
                return;
            }

            analytics.trackState(isLoggedIn ? "state_loggedin" : "state_loggedout");
            analytics.setUserProperty("is_logged_in", isLoggedIn);

            loggedIn = isLoggedIn;
        });
    }
}
