package app.schema

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/**
 * One table of a plain SQLite database: its SQL, built from the formats and the table name, and
 * the flows that create it and rebuild it on an upgrade.
 */
interface DatabaseSchema {

    fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit>

    fun onUpgrade(sqLiteDatabase: SQLiteDatabase): Flow<Unit>

    fun getCreateTableSql(): String

    fun getDropTableSql(): String

    fun getCreateTableFormat(): String

    fun getDropTableFormat(): String

    fun getTableName(): String
}
