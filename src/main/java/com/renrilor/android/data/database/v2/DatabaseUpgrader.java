/*
 * Migrates the SQLite schema forward from oldVersion in steps. Each block runs when oldVersion is
 * below its threshold, so a database at version 1 passes through every block from 2 to 8, while
 * one at 5 runs only those for 6, 7 and 8. Within a block, a sqlite_master query checks whether a
 * table exists before columns are added to it, and Database.createTables is called after the
 * ALTERs.
 */
package com.renrilor.android.data.database.v2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrilor.android.data.database.v2.config.LANLELOR;
import com.renrilor.android.data.database.v2.config.SEGMENT;
import com.renrilor.android.data.database.v2.config.TRAVELLER;

class DatabaseUpgrader
{
	/**
	 * No target version is passed, so every block above oldVersion runs. SQLite rejects adding a
	 * column that already exists, and the thrown SQLiteException stops the remaining statements,
	 * so each block must run at most once per database.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion)
	{
		if (oldVersion < 2) {
			// A missing table returns zero rows, which sends the block straight to closing the
			// cursor and calling createTables.
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + SEGMENT.table + "'", null);

			// Add the new columns only if the table already exists
			if ((cursor != null) && (cursor.getCount() > 0))
			{
				// In SQLite, ADD COLUMN appends the column and existing rows read its default
				// value, or NULL when it has none.
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.RESTRICTIONS_CHECKINOPEN + " " + SEGMENT.RESTRICTIONS_CHECKINOPEN.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.RESTRICTIONS_CHECKINOPENTIME + " " + SEGMENT.RESTRICTIONS_CHECKINOPENTIME.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.RESTRICTIONS_CHECKINALLOWED_V2 + " " + SEGMENT.RESTRICTIONS_CHECKINALLOWED_V2.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.RESTRICTIONS_CHECKINCOMPLETE + " " + SEGMENT.RESTRICTIONS_CHECKINCOMPLETE.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.RESTRICTIONS_MOBILERESTRICTED + " " + SEGMENT.RESTRICTIONS_MOBILERESTRICTED.getSQLDef());
			}

			// The cursor is closed whether or not the table existed, and before createTables is
			// called.
			if (cursor != null) {
				cursor.close();
			}
			// Runs after the existence check, so a table absent at that check receives none of
			// this block's ALTERs.
			Database.createTables(db);
		}
		// Example: oldVersion 2 skips the block above and starts here, adding only the
		// boarding-time column.
		if (oldVersion < 3)
		{
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + SEGMENT.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.STATUS_INFO_BOARDING_TIME + " " + SEGMENT.STATUS_INFO_BOARDING_TIME.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}
			Database.createTables(db);
		}
		if (oldVersion < 4)
		{
			// This step touches three tables, each with its own existence check and cursor, so one
			// absent table does not stop the others from getting their columns.
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + LANLELOR.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.TERMINAL + " " + LANLELOR.TERMINAL.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}

			// The previous cursor was closed just above before this variable is reused, so none
			// stays open.
			cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + TRAVELLER.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + TRAVELLER.table + " ADD COLUMN " + TRAVELLER.BOARDING_PASS_TERMINAL + " " + TRAVELLER.BOARDING_PASS_TERMINAL.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}

			cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + SEGMENT.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.STATUS_INFO_TERMINAL + " " + SEGMENT.STATUS_INFO_TERMINAL.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}
			Database.createTables(db);
		}
		// Adds six SEGMENT columns and eight LANLELOR columns; an ALTER that throws ends the whole
		// upgrade, including all later blocks.
		if (oldVersion < 5)
		{
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + SEGMENT.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.BOOKING_TYPE + " " + SEGMENT.BOOKING_TYPE.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.FIRST_NAME + " " + SEGMENT.FIRST_NAME.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.GENDER + " " + SEGMENT.GENDER.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.TOUR_OPERATOR_ID + " " + SEGMENT.TOUR_OPERATOR_ID.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.TOUR_OPERATOR_NAME + " " + SEGMENT.TOUR_OPERATOR_NAME.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.OPERATION_NUMBER + " " + SEGMENT.OPERATION_NUMBER.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}

			cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + LANLELOR.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.BOOKING_TYPE + " " + LANLELOR.BOOKING_TYPE.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.GENDER + " " + LANLELOR.GENDER.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.OPERATION_NUMBER + " " + LANLELOR.OPERATION_NUMBER.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.TOUR_OPERATOR_ID + " " + LANLELOR.TOUR_OPERATOR_ID.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.TOUR_OPERATOR_NAME + " " + LANLELOR.TOUR_OPERATOR_NAME.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.SEND_BOARDINGPASS_SMS + " " + LANLELOR.SEND_BOARDINGPASS_SMS.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.SEND_BOARDINGPASS_WALLET + " " + LANLELOR.SEND_BOARDINGPASS_WALLET.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.SEND_BOARDINGPASS_EMAIL + " " + LANLELOR.SEND_BOARDINGPASS_EMAIL.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}
			Database.createTables(db);
		}
		// Example: oldVersion 5 starts here, then runs the blocks for 7 and 8.
		if (oldVersion < 6)
		{
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + LANLELOR.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.GATE_CLOSURE_TIME + " " + LANLELOR.GATE_CLOSURE_TIME.getSQLDef());
				db.execSQL("ALTER TABLE " + LANLELOR.table + " ADD COLUMN " + LANLELOR.PASS_GROUP + " " + LANLELOR.PASS_GROUP.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}
			Database.createTables(db);
		}

		if (oldVersion < 7)
		{
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + SEGMENT.table + "'", null);

			if ((cursor != null) && (cursor.getCount() > 0))
			{
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.CONFIRMATION_ID + " " + SEGMENT.CONFIRMATION_ID.getSQLDef());
			}

			if (cursor != null) {
				cursor.close();
			}
			Database.createTables(db);
		}

		// Example: a database at oldVersion 7 runs only this block and gains the operating-carrier
		// and check-in URL columns.
		if (oldVersion < 8)
		{
			Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '" + SEGMENT.table + "'", null);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.OPERATING_CARRIER + " " + SEGMENT.OPERATING_CARRIER.getSQLDef());
				db.execSQL("ALTER TABLE " + SEGMENT.table + " ADD COLUMN " + SEGMENT.CHECKIN_URL + " " + SEGMENT.CHECKIN_URL.getSQLDef());
			}
			if (cursor != null) {
				cursor.close();
			}
			// A new schema version needs another threshold block after this one, following the
			// same order: check the table, add the columns, close the cursor, call createTables.
			Database.createTables(db);
		}
	}
}
