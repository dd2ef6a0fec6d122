/*
 * Moves the schema from 6 to 7 by creating the important_message table, keyed by an integer id.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration6To7 extends Migration {
	public Migration6To7() {
		super(6, 7);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		// index is an SQL keyword, so the backquotes are what let it serve as a column name.
		database.execSQL("CREATE TABLE IF NOT EXISTS `important_message` (`id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `date` TEXT NOT NULL, `importance` TEXT NOT NULL, `headline` TEXT NOT NULL, `description` TEXT NOT NULL, `filter_stations` TEXT NOT NULL, `filter_flight_direction` TEXT, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
	}
}
