/*
 * Builds the queue table's SQL from format templates and runs it inside databaseFlow; the table
 * gets an autoincrement id plus the feedback column that FeedbackQueueDao reads.
 */
package app.feedback

import android.database.sqlite.SQLiteDatabase
import app.ui.databaseFlow
import kotlinx.coroutines.flow.Flow
import app.database.DatabaseSchema

class FeedbackQueueSchema: DatabaseSchema {
    val tableName: String = "queue"
    val dropTableTemplate: String = "DROP TABLE IF EXISTS %s"
    val createTableTemplate: String = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"

    override fun createTable(db: SQLiteDatabase): Flow<Unit> {
        return databaseFlow(db) { db ->
            db.execSQL(createTableSql())
        }
    }

    override fun recreateTable(db: SQLiteDatabase): Flow<Unit> {
        return databaseFlow(db) { db ->
            db.execSQL(dropTableSql())
            // Dropping first matters: CREATE IF NOT EXISTS alone would keep the old table, so
            // recreating discards every queued row.
            db.execSQL(createTableSql())
        }
    }

    fun createTableSql(): String {
        // Yields CREATE TABLE IF NOT EXISTS queue (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
        // feedback VARCHAR);
        return String.format(
                createTableTemplate,
                tableName,
                "id",
                "feedback"
        )
    }

    fun dropTableSql(): String {
        return String.format(
                dropTableTemplate,
                tableName
        )
    }

    companion object {

    }
}
