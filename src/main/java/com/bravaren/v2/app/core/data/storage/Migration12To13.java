/*
 * Moves the schema from 12 to 13 by adding two NOT NULL columns; existing bag tags get 'UNKNOWN'
 * and existing journeys 0.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration12To13 extends Migration {
	public Migration12To13() {
		super(12, 13);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `bag_tag` ADD COLUMN `baggage_type` TEXT NOT NULL DEFAULT 'UNKNOWN'");
		database.execSQL("ALTER TABLE `travel_plan_journey` ADD COLUMN `show_feedback_widget` INTEGER NOT NULL DEFAULT 0");
	}
}
