/*
 * Plain JUnit tests of rule objects, built either by RuleParser from JSON or by their own
 * constructors. They cover a repetition count and its restored value, a percentage rule whose roll
 * is injected through a Random subclass, AND and OR trees that remember matches until reset, and
 * the refusal of an unknown type.
 */
package rules

import java.util.Random
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ruleinput.Event
import ruleinput.RuleParser

class TargetingRulesTest {

    /**
     * booked matches the event child of every JSON below; other matches only the second child of
     * the AND and OR trees.
     */
    private val booked = Event("booking_done")
    private val other = Event("app_open")

    /** A rule is fed each event as the engine does: counted first, then matched. */
    private fun feed(rule: BaseRule, event: Event): Boolean {
        rule.recordEvent(event)
        return rule.matches(event, emptyMap<String, Boolean>())
    }

    /**
     * Every nextInt call returns the fixed roll whatever its bound, so a percentage outcome is
     * decided by the test. Against a percentage of 30, a roll of 29 passes and 30 fails.
     */
    private class FixedRoll(private val roll: Int) : Random() {
        override fun nextInt(bound: Int): Int = roll
    }

    @Test
    fun repetitionRuleFromJsonIsMetOnTheThirdMatchingEventOnly() {
        val rule = RuleParser.parse(
            JSONObject(
                """{"type":"repetition","repetition":3,
                   "children":[{"type":"event","name":"booking_done"}]}"""
            )
        ) as RepetitionRule

        // Traced count: booked makes it 1, other is not counted, booked makes it 2, and the third
        // booked reaches the repetition of 3.
        assertFalse(feed(rule, booked))
        assertFalse(feed(rule, other))
        assertFalse(feed(rule, booked))
        assertEquals(2, rule.getOccurred())
        assertTrue(feed(rule, booked))
        // Other events are not counted and do not meet the rule.
        assertFalse(feed(rule, other))
    }

    @Test
    fun repetitionRuleKeepsItsStoredCountAndCountsItInEquality() {
        val json = JSONObject(
            """{"type":"repetition","repetition":2,"occurred":1,
               "children":[{"type":"event","name":"booking_done"}]}"""
        )
        // The JSON restores occurred 1. One more booked raises it to 2, which meets the repetition
        // of 2, and it no longer equals a rule freshly built with occurred 1.
        val restored = RepetitionRule(json)
        assertTrue(restored.equalsRule(RepetitionRule(json)))

        assertTrue(feed(restored, booked))
        assertFalse(restored.equalsRule(RepetitionRule(json)))
    }

    @Test
    fun percentageRulePassesOnlyARollBelowThePercentageAndOnlyOnce() {
        val json = JSONObject(
            """{"type":"percentage","percentage":30,
               "children":[{"type":"event","name":"booking_done"}]}"""
        )
        // The other event does not match, so no roll counts. The booked event passes with 29, and
        // a second booked fails because the rule passes only once.
        val lucky = PercentageRule(json, FixedRoll(29))
        assertFalse(feed(lucky, other))
        assertTrue(feed(lucky, booked))
        assertFalse(feed(lucky, booked))

        val unlucky = PercentageRule(json, FixedRoll(30))
        assertFalse(feed(unlucky, booked))
        // The parameters report the configured percentage and the roll taken, under
        // "dicePercentage".
        assertEquals(listOf("percentage" to 30, "dicePercentage" to 30), unlucky.getParameters())
    }

    @Test
    fun andNeedsEveryEventWhileOrNeedsOne() {
        fun tree(type: String) = RuleParser.parse(
            JSONObject(
                """{"type":"$type","children":[{"type":"event","name":"booking_done"},
                   {"type":"event","name":"app_open"}]}"""
            )
        )
        val and = tree("and")
        // booked alone leaves AND unmet, but the match is remembered, so other then completes it.
        // reset clears the memory, so other alone fails again.
        assertFalse(and.matches(booked, emptyMap<String, Boolean>()))
        assertTrue(and.matches(other, emptyMap<String, Boolean>()))
        and.reset()
        assertFalse(and.matches(other, emptyMap<String, Boolean>()))

        // For OR, one matching child is enough.
        assertTrue(tree("or").matches(booked, emptyMap<String, Boolean>()))
    }

    /**
     * The parser throws for a type it has no rule class for, here "weekday".
     */
    @Test(expected = ClassNotFoundException::class)
    fun unknownRuleTypeIsRefused() {
        RuleParser.parse(JSONObject("""{"type":"weekday","children":[]}"""))
    }
}
