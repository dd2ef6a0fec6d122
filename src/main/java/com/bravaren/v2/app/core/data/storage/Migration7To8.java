/*
 * Moves the schema from 7 to 8 by adding a nullable confirmation_id to journey, NULL for existing
 * rows.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration7To8 extends Migration {
	public Migration7To8() {
		super(7, 8);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `journey` ADD COLUMN `confirmation_id` TEXT DEFAULT NULL");
	}
}
