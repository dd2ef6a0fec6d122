/*
 * Supplies a 32-byte passphrase that persists across runs. On the first call it is generated and
 * written to passphrase.bin through EncryptedFile, keyed by an AES256-GCM MasterKey. Later calls
 * decrypt and return the same bytes.
 */
package app.webutil

import android.content.Context
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import com.renrilor.android.Renrilor
import java.io.File
import java.security.SecureRandom

object PassphraseStore {

    private fun generatePassphrase(): ByteArray {
        val instance = SecureRandom.getInstanceStrong()
        val result = ByteArray(32)
        instance.nextBytes(result)
        // regenerate until the passphrase contains no zero bytes
        while (result.contains(0)) {
            instance.nextBytes(result)
        }
        return result
    }

    fun getPassphrase(): ByteArray {
        val context: Context = Renrilor.applicationScopeLazy
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        val file = File(context.filesDir, "passphrase.bin")
        val encryptedFile = EncryptedFile.Builder(
            context,
            file,
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()

        // Only the file's existence decides between reading and creating, so a file that exists
        // but cannot be read fails here rather than being regenerated.
        return if (file.exists()) {
            encryptedFile.openFileInput().use {
                it.readBytes()
            }
        } else {
            val passphrase = generatePassphrase()
            // EncryptedFile refuses to write over an existing file, and this branch is reached
            // only when the file is absent.
            encryptedFile.openFileOutput().use {
                it.write(passphrase)
            }
            passphrase
        }
    }
}
