package rulecore

import ruleinput.Event

/**
 * A leaf rule met by the event of its name. Once seen, the event keeps the rule met until reset,
 * so an AND over several events is met when all of them have been seen.
 */
class EventRule(private val eventName: String) : RuleNode(RuleType.EVENT, arrayListOf(), false) {

    private var seen = false

    override fun matches(event: Event, activeStatuses: Map<*, *>): Boolean {
        if (event.name == eventName) seen = true
        return seen
    }

    override fun recordEvent(event: Event): Boolean = event.name == eventName

    override fun reset() {
        seen = false
    }

    override fun equalsRule(other: Rule): Boolean = other is EventRule && eventName == other.eventName
}
