/*
 * Upgrades the Room database schema from version 9 to 10 in one migrate call. It adds a flag
 * column to booking and creates travel_plan with two child tables keyed to it. It then rebuilds
 * boarding_pass and journey by copying their rows into new tables that take over the old names.
 * The AutoMigrationSpec's onPostMigrate hook runs last, after every schema step.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bookings.BoardingPassMigration;

final class Migration9To10 extends Migration {

    /**
     * Created once in the constructor; migrate uses it only as its final step.
     */
    private final AutoMigrationSpec autoMigrationSpec;

    public Migration9To10() {
        // The pair (9, 10) tells Room to run this only when the stored version is 9 and the target
        // is 10.
        super(9, 10);
        this.autoMigrationSpec = new BoardingPassMigration();
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // DEFAULT 0 gives existing booking rows a value for the new NOT NULL column, and SQLite
        // rejects adding a NOT NULL column without a non-null default.
        supportSQLiteDatabase.execSQL("ALTER TABLE `booking` ADD COLUMN `travel_plan_available` INTEGER NOT NULL DEFAULT 0");
        // Parent of the segment and journey tables below; deleting a travel_plan row removes its
        // child rows through ON DELETE CASCADE.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `travel_plan` (`booking_code` TEXT NOT NULL, `last_updated_timestamp` TEXT NOT NULL, PRIMARY KEY(`booking_code`))");
        // A segment is keyed by booking, journey and segment number together, so two rows with the
        // same triple conflict. The actual_* columns and next_info_date are nullable, while the
        // scheduled ones are not.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `travel_plan_segment` (`booking_code` TEXT NOT NULL, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `scheduled_arrival_airport_tlc` TEXT NOT NULL, `scheduled_arrival_airport_name` TEXT NOT NULL, `scheduled_departure_time_local` TEXT NOT NULL, `scheduled_arrival_time_local` TEXT NOT NULL, `actual_arrival_airport_tlc` TEXT, `actual_arrival_airport_name` TEXT, `actual_departure_time_local` TEXT, `actual_arrival_time_local` TEXT, `next_info_date` TEXT, `flight_status` TEXT NOT NULL, `irreg_confirmation_id` TEXT, `journey_number` INTEGER NOT NULL, `segment_number` INTEGER NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`, `segment_number`), FOREIGN KEY(`booking_code`) REFERENCES `travel_plan`(`booking_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `travel_plan_journey` (`booking_code` TEXT NOT NULL, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `scheduled_arrival_airport_tlc` TEXT NOT NULL, `scheduled_arrival_airport_name` TEXT NOT NULL, `journey_number` INTEGER NOT NULL, `show_travel_guide` INTEGER NOT NULL, PRIMARY KEY(`booking_code`, `journey_number`), FOREIGN KEY(`booking_code`) REFERENCES `travel_plan`(`booking_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // SQLite's ALTER TABLE cannot change an existing table's columns or constraints, so the
        // target definition is first created under a temporary name.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_boarding_pass` (`id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `last_name` TEXT NOT NULL, `first_name` TEXT NOT NULL, `member_status_name` TEXT, `fare_name` TEXT NOT NULL, `boarding_sequence` TEXT NOT NULL, `boarding_group` TEXT, `seat_number` TEXT NOT NULL, `barcode_raw_string` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`group_id`) REFERENCES `boarding_pass_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Copies only the listed columns, so any other column of the old table is lost. A NULL in
        // a column the new table declares NOT NULL makes this insert fail, and the migration
        // throws.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_boarding_pass` (`id`,`group_id`,`last_name`,`first_name`,`member_status_name`,`fare_name`,`boarding_sequence`,`boarding_group`,`seat_number`,`barcode_raw_string`) SELECT `id`,`group_id`,`last_name`,`first_name`,`member_status_name`,`fare_name`,`boarding_sequence`,`boarding_group`,`seat_number`,`barcode_raw_string` FROM `boarding_pass`");
        // The copy above must finish before this drop. Dropping frees the name boarding_pass for
        // the rename that follows.
        supportSQLiteDatabase.execSQL("DROP TABLE `boarding_pass`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_boarding_pass` RENAME TO `boarding_pass`");
        // Dropping the old table also dropped its indexes, so the group_id index is created again
        // on the renamed table.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_boarding_pass_group_id` ON `boarding_pass` (`group_id`)");
        // Runs SQLite's foreign key check on boarding_pass and throws if any copied row points to
        // a boarding_pass_group id that does not exist.
        DBUtil.foreignKeyCheck(supportSQLiteDatabase, "boarding_pass");
        // Same create, copy, drop and rename sequence for journey. Its key is booking_code plus
        // departure_airport_tlc, so two old rows sharing that pair would make the copy fail.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_journey` (`booking_code` TEXT NOT NULL, `departure_airport_tlc` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `arrival_airport_tlc` TEXT NOT NULL, `arrival_airport_name` TEXT NOT NULL, `boarding_passes_available` INTEGER NOT NULL, `departure_time_local` TEXT NOT NULL, `departure_time_utc` TEXT NOT NULL, `arrival_time_local` TEXT NOT NULL, `arrival_time_utc` TEXT NOT NULL, `check_in_status` TEXT NOT NULL, `check_in_opening_local_time` TEXT, `check_in_opening_timezoned` TEXT, `journey_status` TEXT NOT NULL, `confirmation_id` TEXT, PRIMARY KEY(`booking_code`, `departure_airport_tlc`))");
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_journey` (`booking_code`,`departure_airport_tlc`,`departure_airport_name`,`arrival_airport_tlc`,`arrival_airport_name`,`boarding_passes_available`,`departure_time_local`,`departure_time_utc`,`arrival_time_local`,`arrival_time_utc`,`check_in_status`,`check_in_opening_local_time`,`check_in_opening_timezoned`,`journey_status`,`confirmation_id`) SELECT `booking_code`,`departure_airport_tlc`,`departure_airport_name`,`arrival_airport_tlc`,`arrival_airport_name`,`boarding_passes_available`,`departure_time_local`,`departure_time_utc`,`arrival_time_local`,`arrival_time_utc`,`check_in_status`,`check_in_opening_local_time`,`check_in_opening_timezoned`,`journey_status`,`confirmation_id` FROM `journey`");
        supportSQLiteDatabase.execSQL("DROP TABLE `journey`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_journey` RENAME TO `journey`");
        // Runs after every table is in its final form, so the hook sees the version 10 schema.
        this.autoMigrationSpec.onPostMigrate(supportSQLiteDatabase);
    }
}
