/*
 * Stand-in for the SQLCipher helper that turns a plain database file into an encrypted one. That
 * conversion needs SQLCipher's native library (Android only), and the SupportFactory stand-in
 * opens every file unencrypted, so here the file stays plain: getEncryptionState reads the file
 * header as the real helper does, storeKey leaves the file as it is.
 */
package app.security

import android.content.Context
import java.io.FileInputStream

object DatabaseEncryption {
    enum class KeyState {
        DOES_NOT_EXIST,
        UNENCRYPTED,
        ENCRYPTED
    }

    private const val PLAIN_HEADER = "SQLite format 3\u0000"

    /**
     * A plain SQLite file starts with "SQLite format 3" and a zero byte; an encrypted one does not.
     * An empty file is a plain database that has no pages yet.
     */
    fun getEncryptionState(context: Context, name: String): KeyState {
        val file = context.getDatabasePath(name)
        if (!file.exists()) return KeyState.DOES_NOT_EXIST
        if (file.length() == 0L) return KeyState.UNENCRYPTED
        val header = ByteArray(PLAIN_HEADER.length)
        val read = FileInputStream(file).use { it.read(header) }
        return if (read == header.size && String(header, Charsets.US_ASCII) == PLAIN_HEADER) {
            KeyState.UNENCRYPTED
        } else {
            KeyState.ENCRYPTED
        }
    }

    /**
     * Without SQLCipher the file cannot be encrypted with keyBytes; it stays plain, and the
     * SupportFactory stand-in opens it without the key.
     */
    @Suppress("UNUSED_PARAMETER")
    fun storeKey(context: Context, name: String, keyBytes: ByteArray) {
    }
}
