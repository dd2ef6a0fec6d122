/*
 * Defines a campaign condition that reads the time spent, in the configured unit, from the
 * evaluator and checks it against a threshold. The outcome of that check is then passed to the
 * evaluator's decide step together with the logical rule.
 */
package app.condition

import app.condition.evaluation.EvaluationResult
import app.condition.evaluation.ValueProvider
import app.condition.model.CampaignEvent
import app.condition.model.Comparison
import app.condition.model.ConditionType
import app.condition.model.DecisionResult
import app.condition.model.LogicalOperator
import app.condition.model.Ordering
import app.condition.model.TimeUnit

class TimeSpentCondition (
    override val value: Long,
    override val comparison: Comparison,
    override val rule: LogicalOperator,
    private val index: Int,
    private val timeUnit: TimeUnit,
) : CampaignEvent {

    override val type = ConditionType.TIME_SPENT

    fun defaultComparison() = Comparison.LOWER_THAN
    fun defaultRule() = LogicalOperator.AND

    override suspend fun evaluate(evaluator: EvaluationResult): DecisionResult {
        var matched = false
        // An evaluator that is not a ValueProvider leaves matched false, and that false still goes
        // to decide.
        if(evaluator is ValueProvider) {
            val currentSpentTime = evaluator.provideValue(timeUnit)
            // A tie counts as GREATER: with value 30 and 30 units spent the order is GREATER, and
            // anything below 30 is LOWER.
            val order = if (currentSpentTime >= value) Ordering.GREATER else Ordering.LOWER
            matched = evaluator.matches(order, comparison.orDefault(defaultComparison()))
        }

        // If decide returns null, the !! assertion throws NullPointerException.
        return evaluator.decide(matched, rule.orDefault(defaultRule()))!!
    }

    override fun getExtras(): Map<String, String> = mapOf("timeunit" to timeUnit.name)

    companion object
}
