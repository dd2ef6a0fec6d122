/*
 * Stores signed-in account details and cookie-store state under fixed keys in one named
 * preferences file through PreferencesStore, with a getter and setter for most keys. Two observe
 * methods wrap a key in a StateFlow that a SharedPreferences change listener keeps current. clear
 * removes every key the class declares, so a new key must also be added there to be wiped.
 */
package app.auth.token

import android.content.SharedPreferences
import app.core.id.PreferencesStore
import com.renrilor.android.network.CookieStoreManager.CookieStoreType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion

class CredentialsPreferences {

    companion object {
        /**
         * Names the preferences file that every read, write and listener in this class goes
         * through.
         */
        private var fileName = "CREDENTIALS"
    }

    private val USER_NAME = "USERNAME"
    private val PASSWORD_V2 = "PASSWORDV2"
    private val DISPLAY_NAME = "DISPLAY_NAME"
    private val LAST_NAME = "LAST_NAME"
    private val MILES_NUMBER = "MILES_NUMBER"
    private val MILES_PROGRAM_CODE = "MILES_PROGRAM_CODE"
    private val PREF_PORTAL_COOKIES = "PREF_PORTAL_COOKIES"
    private val PREF_LAST_USED_COOKIE_STORE = "PREF_LAST_USED_COOKIE_STORE"

    fun clear() {
        // Removes all eight declared keys in one call; a key added to the class but not listed
        // here survives clear.
        PreferencesStore.removeKeys(
            fileName,
            arrayOf(
                USER_NAME,
                PASSWORD_V2,
                DISPLAY_NAME,
                LAST_NAME,
                MILES_NUMBER,
                MILES_PROGRAM_CODE,
                PREF_PORTAL_COOKIES,
                PREF_LAST_USED_COOKIE_STORE,
            )
        )
    }

    fun getDisplayName(): String? {
        return PreferencesStore.getString(fileName, DISPLAY_NAME, null)
    }

    fun observeDisplayName(): Flow<String?> {

        val preferences = PreferencesStore.getPreferences(fileName)
        // Seeded with the value at call time, so a collector first receives the current display
        // name, which may be null.
        val observable = MutableStateFlow(preferences.getString(DISPLAY_NAME, null))
        // Only changes to DISPLAY_NAME update the flow. Because StateFlow drops equal values,
        // writing the same name again emits nothing.
        val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (DISPLAY_NAME == key) {
                observable.value = preferences.getString(DISPLAY_NAME, null)
            }
        }

        // The listener is registered when this method runs, not when the flow is collected. It is
        // removed only when a collection of the returned flow completes or is cancelled.
        preferences.registerOnSharedPreferenceChangeListener(changeListener)
        return observable.onCompletion {
            preferences.unregisterOnSharedPreferenceChangeListener(changeListener)
        }
    }

    fun getLastName(): String? {
        return PreferencesStore.getString(fileName, LAST_NAME, null)
    }

    fun getMilesNumber(): String? {
        return PreferencesStore.getString(fileName, MILES_NUMBER, null)
    }

    fun getMilesProgramCode(): String? {

        return PreferencesStore.getString(fileName, MILES_PROGRAM_CODE, null)
    }

    fun getPasswordV2(): String? {
        return PreferencesStore.getString(fileName, PASSWORD_V2, null)
    }

    fun getLastUsedCookieStore(): CookieStoreType {
        val name = PreferencesStore.getString(
            fileName,
            PREF_LAST_USED_COOKIE_STORE, "MOBILE_PORTAL"
        )
        // The stored value is the enum name written by setLastUsedCookieStore, and MOBILE_PORTAL
        // is the default passed for a missing entry. A stored name that matches no CookieStoreType
        // constant makes valueOf throw IllegalArgumentException.
        return CookieStoreType.valueOf(name!!)
    }

    fun getPortalCookies(): Set<String>? {
        return PreferencesStore.getStringSet(
            fileName,
            PREF_PORTAL_COOKIES,
        )
    }

    fun getUsername(): String? {
        return PreferencesStore.getString(fileName, USER_NAME, null)
    }

    fun observeUsername(): Flow<String> {

        val preferences = PreferencesStore.getPreferences(fileName)
        // Unlike observeDisplayName, a missing username is emitted as an empty string rather than
        // null. The listener is registered and removed under the same rules.
        val observable = MutableStateFlow(
            preferences.getString(
                USER_NAME,
                ""
            )!!
        )
        val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (USER_NAME == key) {

                observable.value = (preferences.getString(USER_NAME, "")!!)
            }
        }

        preferences.registerOnSharedPreferenceChangeListener(changeListener)
        return observable.onCompletion {
            preferences.unregisterOnSharedPreferenceChangeListener(changeListener)
        }
    }

    fun hasDisplayName(): Boolean {
        return PreferencesStore.containsKey(fileName, DISPLAY_NAME)
    }

    fun hasPasswordV2(): Boolean {
        return PreferencesStore.containsKey(fileName, PASSWORD_V2)
    }

    fun hasUsername(): Boolean {
        return PreferencesStore.containsKey(fileName, USER_NAME)
    }


    fun setDisplayName(displayName: String?) {
        PreferencesStore.putString(
            fileName,
            DISPLAY_NAME, displayName
        )
    }

    fun setLastName(lastName: String?) {
        PreferencesStore.putString(
            fileName,
            LAST_NAME, lastName
        )
    }

    fun setMilesProgramCode(milesProgramCode: String?) {
        PreferencesStore.putString(
            fileName,
            MILES_PROGRAM_CODE, milesProgramCode
        )

    }

    fun setPasswordV2(passwordV2: String?) {
        PreferencesStore.putString(
            fileName,
            PASSWORD_V2, passwordV2
        )

    }

    fun setLastUsedCookieStore(lastUsedCookieStore: CookieStoreType) {

        // Stores the constant's name so getLastUsedCookieStore can rebuild it with valueOf.
        // Renaming a constant makes previously stored values fail to parse.
        PreferencesStore.putString(
            fileName,
            PREF_LAST_USED_COOKIE_STORE,
            lastUsedCookieStore.name
        )

    }

    fun setPortalCookies(cookies: Set<String>) {
        PreferencesStore.putStringSet(
            fileName,
            PREF_PORTAL_COOKIES,
            cookies
        )
    }

    fun setUsername(username: String?) {
        PreferencesStore.putString(
            fileName, USER_NAME,
            username
        )
    }
}
