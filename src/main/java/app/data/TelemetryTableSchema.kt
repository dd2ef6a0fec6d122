/*
 * Describes the telemetry table for the DatabaseSchema contract, filling the table name and column
 * names into two SQL format strings to build create and drop statements. onCreate runs the create
 * statement. onUpgrade drops the table and recreates it, discarding stored rows. Both run inside
 * the imported databaseFlow helper.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import app.schema.DatabaseSchema
import app.ui.databaseFlow as observe
import kotlinx.coroutines.flow.Flow

class TelemetryTableSchema : DatabaseSchema {

    private val tableName: String = "telemetry"
    private val dropTableFormat: String = "DROP TABLE IF EXISTS %s"

    /**
     * Placeholders take the table name, then the id column, then the log column, in the argument
     * order used by getCreateTableSql.
     */
    private val createTableFormat = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY " +
            "AUTOINCREMENT NOT NULL, %s VARCHAR);"

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit> = observe(
            sqLiteDatabase
    ) { db -> db.execSQL(getCreateTableSql()) }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase): Flow<Unit> = observe(
            sqLiteDatabase
    ) { db ->
                db.execSQL(getDropTableSql())
                db.execSQL(getCreateTableSql())
            }

    override fun getCreateTableSql(): String = getCreateTableFormat().format(
        getTableName(), "id", "log"
    )

    override fun getDropTableSql(): String = getDropTableFormat().format(
            getTableName()
    )

    override fun getCreateTableFormat(): String {
        return createTableFormat
    }

    override fun getDropTableFormat(): String {
        return dropTableFormat
    }

    override fun getTableName(): String {
        return tableName
    }
}
