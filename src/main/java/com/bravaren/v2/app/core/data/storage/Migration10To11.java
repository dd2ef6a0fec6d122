/*
 * Moves the Room schema from 10 to 11; the NOT NULL columns carry defaults, so existing rows get
 * '' and 0.
 */
package com.bravaren.v2.app.core.data.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration10To11 extends Migration {
	public Migration10To11() {
		super(10, 11);
	}

	@Override
	public void migrate(SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `travel_plan` ADD COLUMN `last_name` TEXT NOT NULL DEFAULT ''");
		database.execSQL("ALTER TABLE `travel_plan_segment` ADD COLUMN `show_diversion_card` INTEGER NOT NULL DEFAULT 0");
		// ON DELETE CASCADE removes a boarding pass's bag tags when that pass is deleted.
		database.execSQL("CREATE TABLE IF NOT EXISTS `bag_tag` (`id` TEXT NOT NULL, `boarding_pass_id` TEXT NOT NULL, `weight_in_kg` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`boarding_pass_id`) REFERENCES `boarding_pass`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
	}
}
