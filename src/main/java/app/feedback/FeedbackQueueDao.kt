/*
 * Persists feedback text in a SQLite queue table and reads it back, with each operation wrapped by
 * databaseFlow over the constructor's database. Rows keep only the feedback string, so remove
 * matches by text and all rebuilds items from that column.
 */
package app.feedback

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.ui.databaseFlow
import model.FeedbackItem
import kotlinx.coroutines.flow.Flow

class FeedbackQueueDao(private val database: SQLiteDatabase): FeedbackQueue {
    override fun add(feedbackItem: FeedbackItem): Flow<Int> {
        return databaseFlow(database) { database ->
            val contentValues = ContentValues()
            contentValues.put("feedback", feedbackItem.feedback)
            // Emits the new row id returned by insert, not a count of rows.
            database.insert("queue", null, contentValues).toInt()
        }
    }

    override fun remove(listFeedback: List<FeedbackItem>): Flow<Int> {
        return databaseFlow(database) { database ->
            // Counts the items whose delete did not throw
            listFeedback.filter { feedback ->
                runCatching {
                    // An item with no matching row still counts, since delete returns zero without
                    // throwing; duplicate rows with one text are all deleted but counted once.
                    database.delete("queue", "feedback = ?", arrayOf(feedback.feedback))
                }.isSuccess
            }.size
        }
    }

    override val all: Flow<List<FeedbackItem>>
        get() = databaseFlow(database) { database ->
            val querySelect = "SELECT feedback FROM queue"
            // The cursor is closed when use ends, so toList has to read every row inside this
            // block.
            database.rawQuery(querySelect, null).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor else null }
                        .map { cursor -> cursor.getString(0) }
                        .map { feedback -> FeedbackItem.fromString(feedback) }
                        .toList()
            }
        }
}
