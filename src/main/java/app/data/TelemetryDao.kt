/*
 * Stores telemetry log strings in the telemetry table, with each operation wrapped in a Flow by
 * the imported databaseFlow helper. insertLogs trims the input, evicts the lowest-id rows so the
 * table ends with at most maxLogs rows, then inserts; getAll reads the log column back as a list.
 */
package app.data

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.ui.databaseFlow as observe
import kotlin.math.max
import kotlinx.coroutines.flow.Flow

class TelemetryDao(private val db: SQLiteDatabase): ItemStore {
    private val maxLogs = 10

    override fun deleteAll(): Flow<Int> = observe(db) { it.delete("telemetry", null, null) }

    override fun insertLogs(logs: List<String>): Flow<Int> = observe(db) {
            // Keeps only the last maxLogs entries. For example, 15 logs become the final 10, while
            // a shorter list passes whole.
            val newLogs = logs.subList(max(0, logs.size - maxLogs), logs.size)

            val currentLogsCount = DatabaseUtils.queryNumEntries(it, "telemetry").toInt()
            // Rows to evict so the total ends at maxLogs. With 7 stored and 5 new, overflow = 5 -
            // (10 - 7) = 2.
            var overflow = max(0, newLogs.size - (maxLogs - currentLogsCount))

            // Drop the oldest rows so the table keeps at most maxLogs entries.
            while (overflow-- != 0) {
                deleteOldestLog()
            }

            ((newLogs.indices).forEach { index -> insertRow(newLogs[index]) })
            // Emits the count of logs written, not the row ids returned by insert.
            newLogs.size
        }

    override fun getAll(): Flow<List<String>> = observe(db) { database ->
        database.rawQuery("SELECT log FROM telemetry;", null).use { cursor ->
            return@observe generateSequence { if (cursor.moveToNext()) {cursor} else null }
                    .map { curse -> curse.getString(0) }.toList()
        }
    }

    private fun deleteOldestLog() {
        db.delete(
            "telemetry",
            "id IN (SELECT id FROM telemetry ORDER BY id ASC LIMIT 1);",
            null,
        )
    }

    private fun insertRow(it: String) = ContentValues().let { row ->
        row.put("log", it)
        db.insert("telemetry", null, row).toInt()
    }
}
