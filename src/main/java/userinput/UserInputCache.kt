/*
 * Caches a user's first name, last name, gender and email in the user_input_cache preferences
 * group through PreferencesStore, with one key per field. Getters fall back to an empty string, or
 * 0 for gender, when nothing is stored. clearKeys removes all four keys in one call.
 */
package userinput

import app.core.id.PreferencesStore

class UserInputCache {
    fun clearKeys() {
        PreferencesStore.removeKeys(
                "user_input_cache",
                arrayOf(
                FIRST_NAME_SHARED_PREFS_KEY,
                LAST_NAME_SHARED_PREFS_KEY,
                GENDER_SHARED_PREFS_KEY,
                EMAIL_SHARED_PREFS_KEY,
                ),
        )
    }

    /**
     * The elvis covers a null return from getString, so callers always receive a non-null string.
     */
    fun getFirstName(): String = PreferencesStore.getString("user_input_cache", FIRST_NAME_SHARED_PREFS_KEY, "") ?: ""
    fun setFirstName(firstName: String) { PreferencesStore.putString("user_input_cache", FIRST_NAME_SHARED_PREFS_KEY, firstName) }
    fun getLastName(): String = PreferencesStore.getString("user_input_cache", LAST_NAME_SHARED_PREFS_KEY, "") ?: ""
    fun setLastName(lastName: String) { PreferencesStore.putString("user_input_cache", LAST_NAME_SHARED_PREFS_KEY, lastName) }
    fun getGender(): Int = PreferencesStore.getInt("user_input_cache", GENDER_SHARED_PREFS_KEY, 0)
    fun setGender(gender: Int) { PreferencesStore.putInt("user_input_cache", GENDER_SHARED_PREFS_KEY, gender) }
    fun getEmail(): String = PreferencesStore.getString("user_input_cache", EMAIL_SHARED_PREFS_KEY, "") ?: ""
    fun setEmail(email: String) { PreferencesStore.putString("user_input_cache", EMAIL_SHARED_PREFS_KEY, email) }

    companion object {
        /**
         * Each key string equals its constant name. Renaming one leaves values already stored
         * under the old key unreachable.
         */
        private const val FIRST_NAME_SHARED_PREFS_KEY = "FIRST_NAME_SHARED_PREFS_KEY"
        private const val LAST_NAME_SHARED_PREFS_KEY = "LAST_NAME_SHARED_PREFS_KEY"
        private const val GENDER_SHARED_PREFS_KEY = "GENDER_SHARED_PREFS_KEY"
        private const val EMAIL_SHARED_PREFS_KEY = "EMAIL_SHARED_PREFS_KEY"
    }
}
