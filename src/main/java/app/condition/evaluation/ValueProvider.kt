package app.condition.evaluation

import app.condition.model.DecisionResult
import app.condition.model.TimeUnit

/**
 * Evaluation data of a time-spent condition: the time spent in the app so far.
 */
class ValueProvider(
    previousDecision: DecisionResult?,
    private val timeSpentMillis: Long,
) : EvaluationResult(previousDecision) {

    fun provideValue(timeUnit: TimeUnit): Long = timeUnit.fromMillis(timeSpentMillis)
}
