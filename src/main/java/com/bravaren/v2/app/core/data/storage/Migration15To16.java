/*
 * Moves the schema from 15 to 16 by creating service_overview, which keeps one JSON text per
 * booking code, last name and journey number, with no foreign keys.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration15To16 extends Migration {
	public Migration15To16() {
		super(15, 16);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS `service_overview` (`booking_code` TEXT NOT NULL, `last_name` TEXT NOT NULL, `tour_operator_booking_code` TEXT, `journey_number` INTEGER NOT NULL, `service_overview_json` TEXT NOT NULL, PRIMARY KEY(`booking_code`, `last_name`, `journey_number`))");
	}
}
