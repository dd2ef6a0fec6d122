/*
 * Moves the schema from 14 to 15 by adding a nullable departure date-time column, left NULL for
 * existing boarding pass groups.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration14To15 extends Migration {
	public Migration14To15() {
		super(14, 15);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `boarding_pass_group` ADD COLUMN `scheduled_departure_date_time` TEXT DEFAULT NULL");
	}
}
