/*
 * Upgrades the bookings schema from version 11 to 12 inside one transaction. It adds three widget
 * flag columns to travel_plan_journey, rebuilds journey with a primary key of booking code and a
 * per-booking journey number, and rebuilds segment keyed by booking code, journey number and
 * segment number. Each rebuild creates a temporary table, copies the old rows, drops the old table
 * and renames the new one, so the copy must finish before the drop.
 */
package app.bookings

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.io.use

val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // If any step throws, endTransaction runs without setTransactionSuccessful and every
        // change here is rolled back.
        database.beginTransaction()
        try {
            with(database) {
            // Add new columns
            execSQL("ALTER TABLE `travel_plan_journey` ADD COLUMN `show_wings_magazin_widget` INTEGER NOT NULL DEFAULT 0")
            // SQLite only adds a NOT NULL column when it has a non-null default, so existing rows
            // get 0 in each new flag.
            execSQL("ALTER TABLE `travel_plan_journey` ADD COLUMN `allowed_to_show_promotion_widget` INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE `travel_plan_journey` ADD COLUMN `show_wings_bistro_shop_widget` INTEGER NOT NULL DEFAULT 0")

            // Create temporary table for journeys
            execSQL("CREATE TABLE `journey_tmp` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL DEFAULT 0, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `arrival_airport_tlc` TEXT NOT NULL, `arrival_airport_name` TEXT NOT NULL, `boarding_passes_available` INTEGER NOT NULL, `departure_time_local` TEXT NOT NULL, `departure_time_utc` TEXT NOT NULL, `arrival_time_local` TEXT NOT NULL, `arrival_time_utc` TEXT NOT NULL, `check_in_status` TEXT NOT NULL, `check_in_opening_local_time` TEXT, `check_in_opening_timezoned` TEXT, `journey_status` TEXT NOT NULL, `confirmation_id` TEXT, PRIMARY KEY(`booking_code`, `journey_number`))")

            // Copy the journeys into the new table, numbering them per booking code
            query("SELECT booking_code, `departure_airport_tlc`, `departure_airport_name`, `arrival_airport_tlc`, `arrival_airport_name`, `boarding_passes_available`, `departure_time_local`, `departure_time_utc`, `arrival_time_local`, `arrival_time_utc`, `check_in_status`, `check_in_opening_local_time`, `check_in_opening_timezoned`, `journey_status`, `confirmation_id` FROM journey").use { cursor ->
                val journeyNumbers = mutableMapOf<String, Int>()
                while (cursor.moveToNext()) {
                    val bookingCode = cursor.getString(cursor.getColumnIndex("booking_code"))
                    // Numbers rows in cursor order for each booking code starting from 0: three
                    // rows for booking A get 0, 1 and 2, and a later row for B gets 0.
                    val journeyNumber = journeyNumbers[bookingCode] ?: 0
                    // A null booking code throws here, which aborts the migration and rolls it
                    // back.
                    journeyNumbers[bookingCode!!] = journeyNumber + 1

                    val values = ContentValues()
                    values.put("booking_code", bookingCode)
                    values.put("departure_airport_tlc", cursor.getString(cursor.getColumnIndex("departure_airport_tlc")))
                    values.put("departure_airport_name", cursor.getString(cursor.getColumnIndex("departure_airport_name")))
                    values.put("arrival_airport_tlc", cursor.getString(cursor.getColumnIndex("arrival_airport_tlc")))
                    values.put("arrival_airport_name", cursor.getString(cursor.getColumnIndex("arrival_airport_name")))
                    // The text read here goes into an INTEGER column, and SQLite's column affinity
                    // stores numeric text as an integer.
                    values.put("boarding_passes_available", cursor.getString(cursor.getColumnIndex("boarding_passes_available")))
                    values.put("departure_time_local", cursor.getString(cursor.getColumnIndex("departure_time_local")))
                    values.put("departure_time_utc", cursor.getString(cursor.getColumnIndex("departure_time_utc")))
                    values.put("arrival_time_local", cursor.getString(cursor.getColumnIndex("arrival_time_local")))
                    values.put("arrival_time_utc", cursor.getString(cursor.getColumnIndex("arrival_time_utc")))
                    values.put("check_in_status", cursor.getString(cursor.getColumnIndex("check_in_status")))
                    values.put("check_in_opening_local_time", cursor.getString(cursor.getColumnIndex("check_in_opening_local_time")))
                    values.put("check_in_opening_timezoned", cursor.getString(cursor.getColumnIndex("check_in_opening_timezoned")))
                    values.put("journey_status", cursor.getString(cursor.getColumnIndex("journey_status")))
                    values.put("confirmation_id", cursor.getString(cursor.getColumnIndex("confirmation_id")))
                    values.put("journey_number", journeyNumber)

                    // Numbers only grow within a booking code, so each inserted key is new and
                    // CONFLICT_REPLACE never replaces a copied row.
                    insert("journey_tmp", SQLiteDatabase.CONFLICT_REPLACE, values)
                }
            }

            // Replace old table
            execSQL("DROP TABLE journey")
            // Renaming gives the rebuilt table the old name, so later statements and readers see
            // it as journey.
            execSQL("ALTER TABLE journey_tmp RENAME TO journey")


            // Recreate the segment table with journey and segment numbers
            execSQL("CREATE TABLE `segment_tmp` (`booking_code` TEXT NOT NULL, `journey_number` INTEGER NOT NULL DEFAULT 0, `segment_number` INTEGER NOT NULL DEFAULT 0, `departure_airport_tlc` TEXT NOT NULL, `arrival_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `arrival_airport_name` TEXT NOT NULL, `departure_time_local` TEXT NOT NULL, `arrival_time_local` TEXT NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`, `segment_number`))")
            // Every segment gets journey number 0 and its old rowid as segment number; rowids are
            // unique in a table, so keys cannot collide, e.g. rows 5 and 9 of booking A become (A,
            // 0, 5) and (A, 0, 9).
            execSQL("INSERT INTO segment_tmp SELECT `booking_code`, 0, `rowid`, `departure_airport_tlc`, `arrival_airport_tlc`, `departure_airport_name`, `arrival_airport_name`, `departure_time_local`, `arrival_time_local` FROM segment")
            execSQL("DROP TABLE segment")
            execSQL("ALTER TABLE segment_tmp RENAME TO segment")
            }
            // Marks the transaction for commit; reaching here means every statement above
            // succeeded.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
