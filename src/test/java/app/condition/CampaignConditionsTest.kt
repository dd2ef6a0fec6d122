/*
 * Checks how campaign conditions turn evaluation data into a decision. A TimeSpentCondition
 * compares the elapsed time from a ValueProvider with its threshold in its own unit, and a
 * UserLanguageCondition compares the language in a UserAnswer. The logical operator decides how
 * the result combines with the previous decision carried in that data.
 */
package app.condition

import app.condition.evaluation.UserAnswer
import app.condition.evaluation.ValueProvider
import app.condition.model.Comparison
import app.condition.model.DecisionResult
import app.condition.model.LogicalOperator
import app.condition.model.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class CampaignConditionsTest {

    /**
     * Wraps elapsed seconds as milliseconds with an optional previous decision; for example,
     * spent(29) passes 29000.
     */
    private fun spent(seconds: Long, previous: DecisionResult? = null) =
        ValueProvider(previous, seconds * 1000)

    @Test
    fun timeSpentLowerThanFailsFromTheValueOnAndDefaultsToLowerThanAnd() = runBlocking {
        // The comparison is strict: at 29 seconds the condition holds, and at exactly 30 seconds
        // it fails fast.
        val condition = TimeSpentCondition(30, Comparison.LOWER_THAN, LogicalOperator.AND, 0, TimeUnit.SECONDS)
        assertEquals(DecisionResult.NEXT_TRUE, condition.evaluate(spent(29)))
        assertEquals(DecisionResult.FAST_FAIL, condition.evaluate(spent(30)))

        // A comparison and operator of NONE behave like LOWER_THAN and AND here; one minute is 60
        // seconds, so 59 holds and 60 fails.
        val unset = TimeSpentCondition(1, Comparison.NONE, LogicalOperator.NONE, 0, TimeUnit.MINUTES)
        assertEquals(DecisionResult.NEXT_TRUE, unset.evaluate(spent(59)))
        assertEquals(DecisionResult.FAST_FAIL, unset.evaluate(spent(60)))
        assertEquals(mapOf("timeunit" to "MINUTES"), unset.getExtras())
    }

    @Test
    fun orJoinsWithTheDecisionBeforeAndAndFailsAfterAnUnmetOne() = runBlocking {
        // Under OR, a previous NEXT_TRUE carries the result even though 10 seconds is not above
        // 60; without a previous decision the same input gives NEXT_FALSE instead of failing fast.
        val longStay = TimeSpentCondition(60, Comparison.GREATER_THAN, LogicalOperator.OR, 1, TimeUnit.SECONDS)
        assertEquals(DecisionResult.NEXT_TRUE, longStay.evaluate(spent(10, DecisionResult.NEXT_TRUE)))
        assertEquals(DecisionResult.NEXT_FALSE, longStay.evaluate(spent(10)))
        assertEquals(DecisionResult.NEXT_TRUE, longStay.evaluate(spent(90)))

        val german = UserLanguageCondition("de", Comparison.NONE, LogicalOperator.AND, 2)
        // Under AND, a previous NEXT_FALSE fails fast even though the language matches.
        assertEquals(DecisionResult.FAST_FAIL, german.evaluate(UserAnswer(DecisionResult.NEXT_FALSE, "de")))
    }

    @Test
    fun userLanguageMatchesExactlyAndOtherEvaluationDataNeverPasses() = runBlocking {
        val german = UserLanguageCondition("de", Comparison.NONE, LogicalOperator.AND, 0)
        assertEquals(DecisionResult.NEXT_TRUE, german.evaluate(UserAnswer(null, "de")))
        // The comparison is case-sensitive, and a ValueProvider carries no language, so it fails
        // as well.
        assertEquals(DecisionResult.FAST_FAIL, german.evaluate(UserAnswer(null, "DE")))
        assertEquals(DecisionResult.FAST_FAIL, german.evaluate(spent(5)))
    }
}
