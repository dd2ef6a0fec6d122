package app.condition.evaluation

import app.condition.model.Comparison
import app.condition.model.DecisionResult
import app.condition.model.LogicalOperator
import app.condition.model.Ordering

/**
 * What a condition is evaluated against, with the decision of the conditions before it (null for
 * the first).
 */
open class EvaluationResult(private val previousDecision: DecisionResult?) {

    fun matches(order: Ordering, comparison: Comparison): Boolean = when (comparison) {
        Comparison.GREATER_THAN -> order == Ordering.GREATER
        Comparison.LOWER_THAN -> order == Ordering.LOWER
        Comparison.NONE -> false
    }

    /**
     * AND: met only when this condition passed and the ones before did not fail; otherwise the
     * campaign fails at once. OR: met when this condition or the ones before passed. No decision
     * for NONE.
     */
    fun decide(passed: Boolean, rule: LogicalOperator): DecisionResult? = when (rule) {
        LogicalOperator.AND ->
            if (passed && previousDecision != DecisionResult.NEXT_FALSE) DecisionResult.NEXT_TRUE
            else DecisionResult.FAST_FAIL
        LogicalOperator.OR ->
            if (passed || previousDecision == DecisionResult.NEXT_TRUE) DecisionResult.NEXT_TRUE
            else DecisionResult.NEXT_FALSE
        LogicalOperator.NONE -> null
    }
}
