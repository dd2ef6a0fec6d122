/*
 * Moves the schema from 5 to 6 by adding five tracking columns to booking, one ALTER per column
 * since SQLite adds a single column per statement.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration5To6 extends Migration {
	public Migration5To6() {
		super(5, 6);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		// A NOT NULL column added this way needs a default, so every existing booking gets '' in
		// each new column.
		database.execSQL("ALTER TABLE `booking` ADD COLUMN `tracking_fare_type` TEXT NOT NULL DEFAULT ''");
		database.execSQL("ALTER TABLE `booking` ADD COLUMN `tracking_fare_name` TEXT NOT NULL DEFAULT ''");
		database.execSQL("ALTER TABLE `booking` ADD COLUMN `tracking_fare_class` TEXT NOT NULL DEFAULT ''");
		database.execSQL("ALTER TABLE `booking` ADD COLUMN `tracking_fare_system` TEXT NOT NULL DEFAULT ''");
		database.execSQL("ALTER TABLE `booking` ADD COLUMN `tracking_booking_type` TEXT NOT NULL DEFAULT ''");
	}
}
