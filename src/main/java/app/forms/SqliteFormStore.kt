/*
 * Saves and loads form structure strings keyed by form id in the forms table, with each call
 * returning a flow that does the database work.
 */
package app.forms

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.ui.DatabaseFlows
import kotlinx.coroutines.flow.Flow

class SqliteFormStore(private val db: SQLiteDatabase) : DataRepository {

    override fun save(formId: String, formStructure: String): Flow<Int> =
            DatabaseFlows.fromDatabase(db) {
                // replace removes any existing row with the same id before inserting, so saving an
                // id twice keeps one row. The emitted Int is the new row id, or -1 on failure.
                ContentValues().apply {
                    put(FormTable.columnId, formId)
                    put(FormTable.COLUMN_FORM, formStructure)
                }.let { values ->
                    it.replace("forms", null, values).toInt()
                }
            }

    override fun get(formId: String): Flow<String?> =
            DatabaseFlows.fromDatabase(db) {
                val query = "SELECT * FROM forms WHERE ${FormTable.columnId} = ?"
                db.rawQuery(query, arrayOf(formId)).use { cursor ->
                    val formJson: String = if (cursor.moveToFirst())
                        cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_FORM))
                    else ""

                    formJson
                }
            }
}
