/*
 * Holds the single bookings database instance, which BookingsDatabaseFactory creates on the first
 * getDatabase call.
 */
package app.bookings

import android.content.Context
import app.security.DatabaseEncryption
import com.bravaren.v2.app.core.data.storage.BookingsDatabase

object BookingsDatabaseHolder {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build the database once.
     */
    private val lazyDatabase = lazy(BookingsDatabaseFactory)

    // The key is only handed over while the database is still unencrypted.
    internal fun storeKeyIfUnencrypted(context: Context, keyBytes: ByteArray) {
        if (DatabaseEncryption.getEncryptionState(context, "wings_v3") === DatabaseEncryption.KeyState.UNENCRYPTED) {
            DatabaseEncryption.storeKey(context, "wings_v3", keyBytes)
        }
    }

    fun getDatabase(): BookingsDatabase = lazyDatabase.value
}
