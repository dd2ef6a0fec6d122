package app.condition.evaluation

import app.condition.model.DecisionResult

/**
 * Evaluation data of a user-language condition: the language the user's device is set to.
 */
class UserAnswer(
    previousDecision: DecisionResult?,
    private val language: String,
) : EvaluationResult(previousDecision) {

    fun getLanguage(): String = language
}
