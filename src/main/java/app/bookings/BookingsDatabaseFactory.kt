/*
 * Builds the Room bookings database, encrypted with SQLCipher outside beta builds; implementing a
 * function type lets it serve as the lazy initializer in BookingsDatabaseHolder.
 */
package app.bookings

import androidx.room.Room
import app.debug.BuildFlags
import app.debug.TestEnvironment
import app.webutil.PassphraseStore
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.renrilor.android.Renrilor
import java.util.concurrent.Executors
import net.sqlcipher.database.SupportFactory

object BookingsDatabaseFactory : () -> BookingsDatabase {
    override fun invoke(): BookingsDatabase {
        val appContext = Renrilor.getAppContext()

        val factory: SupportFactory? = if (!BuildFlags.isBeta()) {
            val keyBytes = PassphraseStore.getPassphrase()
            // Uses the same file name that is passed to Room below.
            BookingsDatabaseHolder.storeKeyIfUnencrypted(appContext, keyBytes)
            SupportFactory(keyBytes)
        } else {
            null
        }

        // A null factory in beta keeps Room's default open helper; an upgrade from version 11 uses
        // MIGRATION_11_12, and any other missing path drops and recreates the tables.
        return Room.databaseBuilder(appContext, BookingsDatabase::class.java, "wings_v3").apply {
            if (TestEnvironment.isTestEnvironment()) {
                allowMainThreadQueries()
                setTransactionExecutor(Executors.newSingleThreadExecutor())
            }
        }.openHelperFactory(factory)
            .addMigrations(MIGRATION_11_12)
            .fallbackToDestructiveMigration()
            .build()
    }
}
