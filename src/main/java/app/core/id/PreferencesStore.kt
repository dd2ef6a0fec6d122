package app.core.id

import android.content.Context
import android.content.SharedPreferences
import app.debug.BuildFlags
import app.debug.TestEnvironment
import app.webutil.EncryptedPrefsMigrator
import com.renrilor.android.Renrilor
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap

object PreferencesStore {

    /**
     * Set of preference file names that should be stored with encryption.
     * In beta builds all files are stored without encryption.
     */
    private val encryptedFileNames: Set<String> = if (!BuildFlags.isBeta()) {
        setOf("PERSONALDOCUMENT", "user_input_cache", "CREDENTIALS", "BOOKING_DETAILS")
    } else {
        emptySet()
    }

    /**
     * Resolves the actual file name for SharedPreferences storage.
     * For encrypted files in non-beta builds, appends "_enc" suffix.
     * For non-encrypted or beta builds, returns the original name.
     *
     * @param fileName the original preference file name
     * @return the resolved file name to use for storage
     */
    fun resolveFileName(fileName: String): String =
        if (encryptedFileNames.contains(fileName)) {
            fileName + "_enc"
        } else {
            fileName
        }

    /**
     * One encrypted instance per context and file: an encrypted instance tells its change
     * listeners only of the writes made through that same instance.
     */
    private val encryptedPreferences = ConcurrentHashMap<Pair<Context, String>, SharedPreferences>()

    /**
     * Provides access to [SharedPreferences] storage for a given [fileName]
     */
    fun getPreferences(fileName: String): SharedPreferences {
        // Checked first, so in tests even the names in the encrypted set open as plain files
        // without the "_enc" suffix.
        return if (TestEnvironment.isTestEnvironment()) {
            // In test environments, always use non-encrypted SharedPreferences.
            Renrilor.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
        } else if (encryptedFileNames.contains(fileName)) {
            encryptedPreferences.computeIfAbsent(Renrilor.getContext() to fileName) {
                EncryptedPrefsMigrator.openEncryptedPreferences(it.first, fileName)
            }
        } else {
            Renrilor.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
    }

    /**
     * Removes all values from given [fileName] storage.
     */
    fun deletePreferences(fileName: String) {
        // Deletes the resolved name, for example "PERSONALDOCUMENT_enc" outside beta builds.
        val resolvedFileName = resolveFileName(fileName)
        encryptedPreferences.keys.removeIf { it.second == fileName }
        Renrilor.getContext()
            .deleteSharedPreferences(resolvedFileName)
    }

    /**
     * Runs on first access to this object in each process, so PERSONALDOCUMENT is cleared before
     * any read or write.
     */
    init {
        // Delete stored PERSONALDOCUMENT preferences when this object is initialized.
        deletePreferences("PERSONALDOCUMENT")
    }

    fun putInt(fileName: String, prefName: String, value: Int) {
        // Each apply() writes asynchronously. A read right after sees the value in memory.
        getPreferences(fileName).edit().apply {
            putInt(prefName, value)
        }.apply()
    }

    fun putDateTime(fileName: String, prefName: String, value: LocalDateTime) {
        getPreferences(fileName).edit().apply {
            // Stored as epoch seconds at UTC, so sub-second parts are dropped and readers must
            // convert back with UTC.
            putLong(prefName, value.toEpochSecond(ZoneOffset.UTC))
        }.apply()
    }

    fun putBoolean(fileName: String, prefName: String, value: Boolean) {
        getPreferences(fileName).edit().apply {
            putBoolean(prefName, value)
        }.apply()
    }

    fun putString(fileName: String, prefName: String, content: String?) {
        getPreferences(fileName).edit().apply {
            // A null content removes the key.
            putString(prefName, content)
        }.apply()
    }

    fun putStringSet(fileName: String, prefName: String, content: Set<String>) {
        getPreferences(fileName).edit().apply {
            putStringSet(prefName, content)
        }.apply()
    }

    fun getStringSet(fileName: String, prefName: String): Set<String> {
        // The default keeps the result non-null. The returned set must not be modified.
        return getPreferences(fileName).getStringSet(prefName, emptySet())!!
    }

    fun getBoolean(fileName: String, prefName: String, defaultValue: Boolean): Boolean {
        return getPreferences(fileName).getBoolean(prefName, defaultValue)
    }

    fun getInt(fileName: String, prefName: String, defaultValue: Int): Int {
        return getPreferences(fileName).getInt(prefName, defaultValue)
    }

    fun getString(fileName: String, prefName: String, defaultValue: String?): String? {
        return getPreferences(fileName).getString(prefName, defaultValue)
    }

    /**
     * Checks if the [prefName] exists in the shared preferences.
     *
     * @param[prefName] The name of the preference to check.
     * @return `true` if the preference exists, `false` otherwise.
     */
    fun containsKey(fileName: String, prefName: String): Boolean =
        getPreferences(fileName).contains(prefName)

    /**
     * All removals go in one edit, and absent keys are ignored.
     */
    fun removeKeys(fileName: String, prefNameArray: Array<String>) {
        getPreferences(fileName).edit().apply {
            for (key in prefNameArray) {
                remove(key)
            }
        }.apply()
    }
}
