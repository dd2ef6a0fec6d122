package app.feedback

import kotlinx.coroutines.flow.Flow
import model.FeedbackItem

/**
 * Feedback submissions kept until they are sent: add one, remove the sent ones, read them all.
 * Each flow emits once, the count of rows touched or the items.
 */
interface FeedbackQueue {

    fun add(feedbackItem: FeedbackItem): Flow<Int>

    fun remove(listFeedback: List<FeedbackItem>): Flow<Int>

    val all: Flow<List<FeedbackItem>>
}
