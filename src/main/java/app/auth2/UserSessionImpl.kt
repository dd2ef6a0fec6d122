/*
 * Manages a signed-in user's stored credentials and login state on top of CredentialsPreferences,
 * with the password encrypted by CryptString. Login state and login errors live in
 * companion-object LiveData, so every instance shares them and each state change posts to the same
 * observers. Most getters and setters catch any exception, log it and return an empty string or
 * false, so callers never see storage failures. The user counts as "remembered" when a username
 * and password are stored, and that check decides whether display name and last name updates are
 * saved. Logout removes bookings linked to the account before it clears credentials and cookies.
 */
package app.auth2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.UserSession
import app.auth.token.CredentialsPreferences
import app.boardingpass.dao.BookingRepository
import app.booking.removal.BookingRemover
import app.crypto.CryptString
import logging.Logger2
import logging.LoggerFactory
import app.navigation4.OneTimeEvent
import com.bravaren.v2.app.core.domain.model.LoginError
import com.renrilor.android.Renrilor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class UserSessionImpl(
    private val accountSharedPrefsApi: CredentialsPreferences,
    private val webRepositoryFactory: CookieCleanerHolder,
    private val cryptString: CryptString,
    private val bookingStorage: BookingRepository,
    private val removeBookingUseCase: BookingRemover,
    private val loggerInterface: Logger2 = LoggerFactory.getLogger(),
    private val applicationScope: CoroutineScope = Renrilor.applicationScope,
) : UserSession {

    /**
     * Static holders, so login state posted by any instance reaches observers obtained from any
     * other instance.
     */
    companion object {
        private val loginSuccess = MutableLiveData<Boolean>()
        private val loginErrorLiveData = MutableLiveData<OneTimeEvent?>()
    }

    /**
     * Publishes the stored login state on start-up; it writes the companion fields directly, so it
     * doesn't depend on the instance properties declared below.
     */
    init {
        applicationScope.launch(Dispatchers.Main) {
            postLoginState(isRemembered())
        }
    }

    private val loginResult: LiveData<Boolean> = loginSuccess
    private val loginErrorState: LiveData<OneTimeEvent?> = Companion.loginErrorLiveData

    /**
     * postValue is asynchronous and safe from any thread. A successful state also posts a NO_ERROR
     * event to replace any earlier error, while a false state leaves the last error in place.
     */
    private fun postLoginState(loginSuccess: Boolean) {
        Companion.loginSuccess.postValue(loginSuccess)
        if (loginSuccess) Companion.loginErrorLiveData.postValue(OneTimeEvent(LoginError.NO_ERROR, true))
    }

    /**
     * Returns the stored ciphertext, or "" when none is stored or the read throws.
     */
    private fun getStoredPassword(): String {
        var tmp = ""
        try {
            tmp = accountSharedPrefsApi.getPasswordV2() ?: ""
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade getPasswordv: ",
                UserSessionImpl::class.java.name)
        }
        return tmp
    }

    /**
     * The password is encrypted before it is stored. If encryption or the write fails, the stored
     * password is set to null and false is returned, which makes persist abort.
     */
    override fun storePassword(password: String?): Boolean {
        return try {
            val encryptedPassword: String? = cryptString.encrypt(password)
            accountSharedPrefsApi.setPasswordV2(encryptedPassword)
            true
        } catch (e: Exception) {
            accountSharedPrefsApi.setPasswordV2(null)
            loggerInterface.error(-1, e, "Error AccountFacade set EncryptionFailedException",
                UserSessionImpl::class.java.name)
            false
        }
    }

    override fun setMilesProgramCode(milesProgramCode: String?) {
        try {
            accountSharedPrefsApi.setMilesProgramCode(milesProgramCode)
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade setMilesProgramCode: ",
                UserSessionImpl::class.java.name)
        }
    }

    /**
     * Ignored unless both username and password are stored.
     */
    override fun setDisplayName(displayName: String) {
        if (isRemembered())
            storeDisplayName(displayName)
    }

    fun storeDisplayName(value: String) {
        try {
            accountSharedPrefsApi.setDisplayName(value)
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade setDisplayName: ",
                UserSessionImpl::class.java.name)
        }
    }

    /**
     * Falls back to the username when no display name is stored; returns "" if storage throws.
     */
    override fun getDisplayName(): String? {

        return try {
            accountSharedPrefsApi.getDisplayName() ?: getUsername()
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade getDisplayName: ",
                UserSessionImpl::class.java.name)
            ""
        }
    }

    /**
     * Bookings linked to the account are removed before the credentials are cleared. An exception
     * at any step skips all later steps and is only logged, so cookies are cleared only if
     * everything before them succeeded.
     */
    override suspend fun logout() {
        try {
            val bookings = bookingStorage.itineraryDao.getBookingCodesByLinkedToAccount(true)
            bookings.forEach { model ->
                removeBookingUseCase.removeBooking(model.internalBookingCode, model.tourOperatorBookingCode)
            }
            accountSharedPrefsApi.clear()
            postLoginState(false);
            webRepositoryFactory.getCleaner().clearCookies()
        } catch (e: Exception) {
            loggerInterface.error(
                -1,
                e,
                "Error AccountFacade logout: ",
                UserSessionImpl::class.java.name
            )
        }
    }


    fun storeLastName(value: String) {
        try {
            accountSharedPrefsApi.setLastName(value)
        } catch (e: Exception) {
            loggerInterface.error(
                -1,
                e,
                "Error AccountFacade setLastName: ",
                UserSessionImpl::class.java.name
            )
        }
    }



    fun isDisplayNameSet(): Boolean {
        return try {
            accountSharedPrefsApi.hasDisplayName()
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade isDisplayNameSet: ",
                UserSessionImpl::class.java.name)
            false
        }
    }

    fun isPasswordSet(): Boolean {
        try {
            return accountSharedPrefsApi.hasPasswordV2()
        } catch (e: Exception) {
            loggerInterface.error(
                -1, e, "Error AccountFacade isPasswordSet: ",
                UserSessionImpl::class.java.name
            )
            return false
        }
    }

    fun isUsernameSet(): Boolean {
        try {
            return accountSharedPrefsApi.hasUsername()
        } catch (e: Exception) {
            loggerInterface.error(
                -1, e, "Error AccountFacade isUsernameSet: ",
                UserSessionImpl::class.java.name
            )
            return false
        }
    }

    /**
     * Never actually returns null: a missing value or an exception both give "".
     */
    override fun getMilesProgramCode(): String? {
        var tmp: String = ""
        try {
            tmp = accountSharedPrefsApi.getMilesProgramCode() ?: ""
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade getMilesProgramCode: ",
                UserSessionImpl::class.java.name)
        }
        return tmp
    }

    /**
     * Stored through storeLastName, and only while a username and password are stored.
     */
    override fun setLastName(lastName: String) {
        if (isRemembered())
            storeLastName(lastName)
    }

    /**
     * Posts the error as a one-shot event, using OneTimeEvent's default for the second argument,
     * unlike the NO_ERROR event posted on success.
     */
    override fun setError(loginError: LoginError) {
        Companion.loginErrorLiveData.postValue(OneTimeEvent(loginError))
    }

    /**
     * Stricter than isRemembered: a display name must also be stored.
     */
    override fun isAuthenticated(): Boolean = isUsernameSet() && isDisplayNameSet() && isPasswordSet()

    /**
     * A null result from decrypt hits !! and throws. That exception, like a decryption failure, is
     * caught, the stored password is wiped and "" is returned, so later isRemembered checks may
     * turn false.
     */
    override fun getPassword(): String {
            var password = ""
            try {
                password = cryptString.decrypt(getStoredPassword())!!
            } catch (e: Exception) {
                accountSharedPrefsApi.setPasswordV2(null)
                loggerInterface.error(-1, e, "Error AccountFacade get EncryptionFailedException",
                    UserSessionImpl::class.java.name)
            }
            return password
        }

    override fun getLoginStateLiveData(): LiveData<Boolean> = loginResult

    override fun getUsernameFlow(): Flow<String> = accountSharedPrefsApi.observeUsername()
    override fun getDisplayNameFlow(): Flow<String?> = accountSharedPrefsApi.observeDisplayName()

    override fun getLoginErrorLiveData(): LiveData<OneTimeEvent?> = loginErrorState

    /**
     * Fire-and-forget: logout runs on the application scope's default dispatcher and this returns
     * before anything is cleared.
     */
    override fun clearSession() {
        applicationScope.launch {
            logout()
        }
    }


    override fun getLastName(): String {
            var tmp = ""
            try {
                tmp = accountSharedPrefsApi.getLastName() ?: ""
            } catch (e: Exception) {
                loggerInterface.error(-1, e, "Error AccountFacade getLastName: ",
                    UserSessionImpl::class.java.name)
            }
            return tmp

        }

    override fun setUsername(value: String) {
        try {
            accountSharedPrefsApi.setUsername(value)
        } catch (e: Exception) {
            loggerInterface.error(-1, e, "Error AccountFacade setUsername: ",
                UserSessionImpl::class.java.name)
        }
    }


    override fun getMilesNumber(): String {
            var tmp = ""
            try {
                tmp = accountSharedPrefsApi.getMilesNumber() ?: ""
            } catch (e: Exception) {
                loggerInterface.error(-1, e, "Error AccountFacade getMilesNumber: ",
                    UserSessionImpl::class.java.name)
            }
            return tmp
        }

    override fun getUsername(): String {
            var tmp = ""
            try {
                tmp = accountSharedPrefsApi.getUsername() ?: ""
            } catch (e: Exception) {
                loggerInterface.error(-1, e, "Error AccountFacade getUsername: ",
                    UserSessionImpl::class.java.name)
            }
            return tmp
        }

    override fun isRemembered(): Boolean = isUsernameSet() && isPasswordSet()

    /**
     * The password is stored first and gates the rest. For example, persist("a", "b", null,
     * "Smith") with working encryption stores username "a" and last name "Smith", skips the
     * display name, posts true and returns true. If encryption fails, clearSession starts an
     * asynchronous logout and false is returned.
     */
    override fun persist(username: String, password: String, displayName: String?, lastName: String?): Boolean {
        val stored = storePassword(password)
        if (stored) {
            setUsername(username)
            displayName?.let { storeDisplayName(it) }
            lastName?.let { storeLastName(it) }

        } else {
            clearSession()
        }
        // Reads the state at this moment; after a failure, the logout started by clearSession
        // later posts false again.
        postLoginState(isRemembered())
        return stored
    }
}
