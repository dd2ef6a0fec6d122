package rulecore

import java.io.Serializable
import ruleinput.Event

/**
 * A rule made of child rules. An OR node is met when one child is met, any other node when every
 * child is; every child sees each event, so no child misses one.
 */
open class RuleNode(
    private val type: RuleType,
    private val children: ArrayList<Rule>,
    private var active: Boolean = false,
) : Rule, Serializable {

    fun getChildren(): List<Rule> = children

    override fun getType(): RuleType = type

    override fun matches(event: Event, activeStatuses: Map<*, *>): Boolean =
        combine(children.map { it.matches(event, activeStatuses) })

    override fun recordEvent(event: Event): Boolean = combine(children.map { it.recordEvent(event) })

    override fun reset() {
        children.forEach { it.reset() }
    }

    override fun getParameters(): List<Pair<String, Int>> = emptyList()

    /**
     * Same type and, pair by pair, equal children.
     */
    override fun equalsRule(other: Rule): Boolean =
        other is RuleNode &&
            getType() == other.getType() &&
            children.size == other.children.size &&
            children.zip(other.children).all { (mine, theirs) -> mine.equalsRule(theirs) }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun isActive(): Boolean = active

    private fun combine(results: List<Boolean>): Boolean =
        if (type == RuleType.OR) results.any { it } else results.all { it }
}
