/*
 * Defines the forms table, with a VARCHAR primary key column and a VARCHAR form column. It runs
 * the table's SQL inside flows built by DatabaseFlows.fromDatabase.
 */
package app.forms

import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseSchema
import app.ui.DatabaseFlows
import kotlinx.coroutines.flow.Flow

class FormTable : DatabaseSchema {

    val tableName = "forms"
    val dropTemplate = "DROP TABLE IF EXISTS %s"
    val createTemplate = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
            DatabaseFlows.fromDatabase(sqLiteDatabase) {
                it.execSQL(createTableSql())
            }

    override fun recreateTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
            DatabaseFlows.fromDatabase(sqLiteDatabase) {
                // Dropping first deletes every stored form, so recreateTable is destructive. The
                // creation step then runs on an empty schema.
                it.execSQL(dropTableSql())
                it.execSQL(createTableSql())
            }

    /**
     * The placeholders fill in order, giving "CREATE TABLE IF NOT EXISTS forms (id VARCHAR PRIMARY
     * KEY, form VARCHAR);".
     */
    fun createTableSql() = String.format(createTemplate, tableName, columnId, COLUMN_FORM)

    fun dropTableSql() = String.format(dropTemplate, tableName)

    companion object {
        const val columnId = "id"
        const val COLUMN_FORM = "form"
    }
}
