/*
 * Moves the schema from 4 to 5: adds is_expired to boarding pass groups, rebuilds booking with a
 * new first_name column, rebuilds boarding_pass_group without tour_operator_booking_code, and
 * finally hands the database to the spec's post-migration hook.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import migration.BookingMigration4To5;

final class Migration4To5 extends Migration {
	/**
	 * Spec whose onPostMigrate runs as the last step of migrate, after both tables are rebuilt.
	 */
	private final AutoMigrationSpec autoMigrationSpec = new BookingMigration4To5();

	public Migration4To5() {
		super(4, 5);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `boarding_pass_group` ADD COLUMN `is_expired` INTEGER NOT NULL DEFAULT false");
		database.execSQL("CREATE TABLE IF NOT EXISTS `_new_booking` (`booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `first_name` TEXT NOT NULL DEFAULT '', `booking_type` TEXT, `tour_operator_booking_code` TEXT, `is_linked_to_account` INTEGER NOT NULL, PRIMARY KEY(`booking_code`))");
		// first_name is left out of the copy, so each copied booking gets its default ''; the
		// rebuilt table holds only the listed columns.
		database.execSQL("INSERT INTO `_new_booking` (`booking_code`,`last_name`,`booking_type`,`tour_operator_booking_code`,`is_linked_to_account`) SELECT `booking_code`,`last_name`,`booking_type`,`tour_operator_booking_code`,`is_linked_to_account` FROM `booking`");
		database.execSQL("DROP TABLE `booking`");
		database.execSQL("ALTER TABLE `_new_booking` RENAME TO `booking`");
		database.execSQL("CREATE TABLE IF NOT EXISTS `_new_boarding_pass_group` (`id` TEXT NOT NULL, `booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `booking_type` TEXT NOT NULL, `sync_date_time` TEXT NOT NULL, `expiration_date_time` TEXT NOT NULL, `scheduled_departure_date_time_at_station` TEXT NOT NULL, `scheduled_arrival_date_time_at_station` TEXT NOT NULL, `scheduled_gate_closure_date_time_at_station` TEXT NOT NULL, `scheduled_boarding_date_time_at_station` TEXT NOT NULL, `flight_number` TEXT NOT NULL, `operated_by_airline_name` TEXT NOT NULL, `terminal` TEXT, `gate` TEXT, `is_expired` INTEGER NOT NULL DEFAULT false, `departure_station_three_letter_code` TEXT NOT NULL, `departure_station_display_name` TEXT NOT NULL, `arrival_station_three_letter_code` TEXT NOT NULL, `arrival_station_display_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
		// The copy lists neither is_expired nor tour_operator_booking_code: every copied group
		// gets is_expired false, and the tour operator booking codes stored since schema 4 are not
		// carried over.
		database.execSQL("INSERT INTO `_new_boarding_pass_group` (`id`,`booking_code`,`last_name`,`booking_type`,`sync_date_time`,`expiration_date_time`,`scheduled_departure_date_time_at_station`,`scheduled_arrival_date_time_at_station`,`scheduled_gate_closure_date_time_at_station`,`scheduled_boarding_date_time_at_station`,`flight_number`,`operated_by_airline_name`,`terminal`,`gate`,`departure_station_three_letter_code`,`departure_station_display_name`,`arrival_station_three_letter_code`,`arrival_station_display_name`) SELECT `id`,`booking_code`,`last_name`,`booking_type`,`sync_date_time`,`expiration_date_time`,`scheduled_departure_date_time_at_station`,`scheduled_arrival_date_time_at_station`,`scheduled_gate_closure_date_time_at_station`,`scheduled_boarding_date_time_at_station`,`flight_number`,`operated_by_airline_name`,`terminal`,`gate`,`departure_station_three_letter_code`,`departure_station_display_name`,`arrival_station_three_letter_code`,`arrival_station_display_name` FROM `boarding_pass_group`");
		// The old table is dropped only after its rows are in the new one, and the rename then
		// gives the new table the old name.
		database.execSQL("DROP TABLE `boarding_pass_group`");
		database.execSQL("ALTER TABLE `_new_boarding_pass_group` RENAME TO `boarding_pass_group`");
		this.autoMigrationSpec.onPostMigrate(database);
	}
}
