/*
 * Moves the schema from 8 to 9; existing journeys get 0 in the new NOT NULL travel_plan_available
 * column.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration8To9 extends Migration {
	public Migration8To9() {
		super(8, 9);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `journey` ADD COLUMN `travel_plan_available` INTEGER NOT NULL DEFAULT 0");
	}
}
