package app.ui

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A cold flow that runs [block] on [database] each time it is collected, off the main thread, and
 * emits the block's result once. An exception in the block ends the flow with that exception.
 */
fun <T> databaseFlow(database: SQLiteDatabase, block: (SQLiteDatabase) -> T): Flow<T> =
    flow { emit(block(database)) }.flowOn(Dispatchers.IO)

/**
 * The same database flow for queries and for statements that change the schema.
 */
object DatabaseFlows {
    fun <T> query(database: SQLiteDatabase, block: (SQLiteDatabase) -> T): Flow<T> =
        databaseFlow(database, block)

    fun <T> fromDatabase(database: SQLiteDatabase, block: (SQLiteDatabase) -> T): Flow<T> =
        databaseFlow(database, block)
}
