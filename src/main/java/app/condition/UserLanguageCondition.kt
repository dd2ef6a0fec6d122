/*
 * Defines a campaign condition that passes only when the evaluator is a UserAnswer reporting a
 * language equal to the configured value. The evaluator then combines that outcome under the
 * logical rule, with AND given as the fallback.
 */
package app.condition

import app.condition.evaluation.EvaluationResult
import app.condition.evaluation.UserAnswer
import app.condition.model.CampaignEvent
import app.condition.model.Comparison
import app.condition.model.ConditionType
import app.condition.model.DecisionResult
import app.condition.model.LogicalOperator

class UserLanguageCondition(
    override val value: String,
    override val comparison: Comparison,
    override val rule: LogicalOperator,
    private val index: Int,
) : CampaignEvent {

    override val type = ConditionType.USER_LANGUAGE
    fun defaultRule() = LogicalOperator.AND

    override suspend fun evaluate(evaluator: EvaluationResult): DecisionResult {
        var passed = false
        if (evaluator is UserAnswer) {
            // This is exact, case-sensitive string equality, so a different spelling of the same
            // language fails.
            passed = evaluator.getLanguage() == value
        }
        // If decide returns null, the !! assertion throws NullPointerException.
        return evaluator.decide(passed, rule.orDefault(defaultRule()))!!
    }

    override fun getExtras(): Map<String, String> = mapOf()
}
