package rulecore

import java.io.Serializable
import ruleinput.Event

/**
 * A node of a campaign's targeting rule tree. recordEvent tells whether the rule accepts an event
 * for counting; matches whether the rule is met once the event is taken into account.
 */
interface Rule : Serializable {

    fun getType(): RuleType

    fun matches(event: Event, activeStatuses: Map<*, *>): Boolean

    fun recordEvent(event: Event): Boolean

    /**
     * Forgets what the rule has seen, so it must be met anew.
     */
    fun reset()

    fun getParameters(): List<Pair<String, Int>>

    fun equalsRule(other: Rule): Boolean

    fun setActive(active: Boolean)

    fun isActive(): Boolean
}
