/*
 * Asks the Play in-app review API for review info once the activity has been started for three
 * seconds, then launches the review flow with that info. requestReview starts a coroutine in the
 * activity's lifecycle scope. The completion callback either shows the review flow or logs the
 * failure.
 */
package usecase

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.whenStarted
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.time.Duration
import logging.Logger
import logging.LoggerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InAppReviewUseCase(
    private val activity: ComponentActivity,
    private val logger: Logger = LoggerFactory.create(),
    private val lifecycle: Lifecycle = activity.lifecycle,
) {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)

    fun requestReview() {
        lifecycle.coroutineScope.launch {
            // whenStarted suspends the block while the lifecycle is below STARTED, so the delay
            // and the request run only while the activity is at least started, and the lifecycle
            // scope cancels them when the activity is destroyed.
            lifecycle.whenStarted {
                delay(DELAY.toMillis())
                reviewManager.requestReviewFlow().addOnCompleteListener(::onReviewTaskComplete)
            }
        }
    }

    private fun onReviewTaskComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result
            reviewManager.launchReviewFlow(activity, reviewInfo)
        } else {
            // A failed task that carries no exception is not logged.
            task.exception?.let { exception ->
                logger.error(
                    exception, "Failed to request an in-app review: ${exception.message}",
                    TAG
                )
            }
        }
    }

    companion object {
        private val DELAY = Duration.ofSeconds(3)
        private const val TAG = "DisplayInAppReviewUseCase"
    }
}
