/*
 * Opens an encrypted preferences store and moves into it the entries of the plain preferences file
 * with the given name. The extension function builds an AES-256-GCM master key and creates the
 * encrypted store under the name returned by PreferencesStore.resolveFileName. It then copies each
 * plain entry through putPreferenceValue and deletes the plain file; EncryptedPrefsMigrator only
 * forwards to it with an explicit context.
 */
package app.webutil

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.core.id.PreferencesStore
import logging.LoggerFactory

fun Context.openEncryptedPreferences(sharedPrefsFile: String): SharedPreferences {
    val mainKey = MasterKey.Builder(this)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()


    val fileName = PreferencesStore.resolveFileName(sharedPrefsFile)
    val encryptedSharedPreferences = EncryptedSharedPreferences.create(
        applicationContext,
        fileName,
        mainKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
    // The plain file is read, and later deleted, under sharedPrefsFile as given, not under the
    // resolved fileName.
    val allEntries: Map<String, *> =
        getSharedPreferences(sharedPrefsFile, Context.MODE_PRIVATE).getAll()

    // With no plain entries nothing is copied or deleted, and the encrypted store is returned
    // unchanged.
    if (allEntries.isNotEmpty()) {
        val editor = encryptedSharedPreferences.edit()
        for (entry in allEntries.entries) {
            editor.putPreferenceValue(entry.key, entry.value)
        }
        editor.apply()
        // If deletion fails only a warning is logged, so the plain file remains and its entries
        // are copied again on the next call.
        val migrated = applicationContext.deleteSharedPreferences(sharedPrefsFile)
        if (!migrated) {
            LoggerFactory.get().warn("the $sharedPrefsFile", "AcmeEncryptedSharedPreferences")
        }
    }

    return encryptedSharedPreferences
}

/**
 * Picks the putter that matches the value's runtime type, e.g. 5 goes to putInt; null goes to
 * putString(key, null), which SharedPreferences treats as removing the key.
 */
fun SharedPreferences.Editor.putPreferenceValue(key: String, value: Any?) {
    when (value) {
        null -> {
            putString(key, null)
        }

        is String -> {
            putString(key, value)
        }

        is Int -> {
            putInt(key, value)
        }

        is Boolean -> {
            putBoolean(key, value)
        }

        is Float -> {
            putFloat(key, value)
        }

        is Long -> {
            putLong(key, value)
        }

        is Set<*> -> {
            @Suppress("UNCHECKED_CAST")
            putStringSet(key, value as Set<String>)
        }

        else -> {
            // Other types are logged here and never written.
            LoggerFactory.get().log(
                -1, null,
                "Unsupported Type: $value of $key shared preference",
                EncryptedSharedPreferences::class.java.name
            )
        }
    }
}

/**
 * Entry point for callers that pass the context explicitly.
 */
object EncryptedPrefsMigrator {
    fun openEncryptedPreferences(context: Context, sharedPrefsFile: String): SharedPreferences =
        context.openEncryptedPreferences(sharedPrefsFile)
}
