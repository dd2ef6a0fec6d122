package app.condition.model

import app.condition.evaluation.EvaluationResult

/**
 * One condition of a campaign: its value, how it compares and how its result joins the ones
 * before it.
 */
interface CampaignEvent {

    val value: Any

    val comparison: Comparison

    val rule: LogicalOperator

    val type: ConditionType

    suspend fun evaluate(evaluator: EvaluationResult): DecisionResult

    fun getExtras(): Map<String, String>
}
