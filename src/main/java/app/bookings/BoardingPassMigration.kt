/*
 * Room runs this after an automatic schema migration to normalise the stored enum names in
 * boarding_pass. It reads the id, member status and fare columns of every row, checks each name
 * against MemberStatus and FareType, and writes the checked values back. All of this happens in
 * one transaction.
 */
package app.bookings

import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import app.booking.model.FareType
import app.booking.model.MemberStatus
import kotlin.io.use

internal class BoardingPassMigration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // endTransaction in the finally block rolls back every update unless the whole loop has
        // finished and the transaction has been marked successful.
        db.beginTransaction()
        try {
            db.query(
                SupportSQLiteQueryBuilder
                    .builder("boarding_pass")
                    .columns(arrayOf("id", "member_status_name", "fare_name"))
                    .create()
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getString(0)
                    // The explicit isNull check keeps an absent status as null instead of treating
                    // it as a name to validate.
                    val memberStatusName = if (cursor.isNull(1)) null else cursor.getString(1)
                    val fareName = cursor.getString(2)
                    // Unknown member statuses are cleared, unknown fares fall back to BASIC
                    val memberStatus = memberStatusName?.let {
                        runCatching { MemberStatus.valueOf(it) }.getOrNull()?.name
                    }
                    // valueOf is case-sensitive, so a stored "basic" fails the lookup and is
                    // rewritten as BASIC.
                    val fare = runCatching { FareType.valueOf(fareName) }
                        .getOrDefault(FareType.BASIC)
                        .name

                    // Every row is rewritten, including rows whose values were already valid, and
                    // each row is matched by its id.
                    db.update(
                        table = "boarding_pass",
                        conflictAlgorithm = SQLiteDatabase.CONFLICT_ABORT,
                        values = contentValuesOf(
                            "member_status_name" to memberStatus,
                            "fare_name" to fare,
                        ),
                        whereClause = "id = ?",
                        whereArgs = arrayOf(id)
                    )
                }
            }

            db.setTransactionSuccessful()
        }
        finally {
            db.endTransaction()
        }
    }

}
