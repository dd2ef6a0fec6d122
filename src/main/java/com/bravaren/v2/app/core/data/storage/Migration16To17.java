/*
 * Moves the schema from 16 to 17; existing boarding pass groups get false in the new NOT NULL
 * is_cancelled column.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration16To17 extends Migration {
	public Migration16To17() {
		super(16, 17);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `boarding_pass_group` ADD COLUMN `is_cancelled` INTEGER NOT NULL DEFAULT false");
	}
}
