package app.database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/**
 * One table of a plain SQLite database: the flows that create it and that drop and create it
 * again.
 */
interface DatabaseSchema {

    fun createTable(db: SQLiteDatabase): Flow<Unit>

    fun recreateTable(db: SQLiteDatabase): Flow<Unit>
}
