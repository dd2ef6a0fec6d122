package rules

import rulecore.Rule
import rulecore.RuleNode
import java.io.Serializable

/**
 * The wrapped rule becomes this node's only child and supplies its type. The active flag is also
 * held here, and isActive reads this copy.
 */
abstract class BaseRule(
    private val mRule: Rule,
    private var active: Boolean = false,
) : RuleNode(mRule.getType(), arrayListOf(mRule), active), Serializable {

    companion object {
        /**
         * Unique identifier for serialization compatibility.
         */
        private const val serialVersionUID: Long = 1L
    }

    /**
     * Sets the active state of this rule.
     *
     * @param active `true` to activate the rule, `false` to deactivate
     */
    override fun setActive(active: Boolean) {
        // Only the local flag changes; nothing is passed on to RuleNode.
        this.active = active
    }

    /**
     * Gets the base rule contained within this wrapper.
     *
     * @return The [Rule] instance wrapped by this base rule
     */
    fun getRule(): Rule = mRule

    /**
     * Checks if this rule is currently active.
     *
     * @return `true` if the rule is active, `false` otherwise
     */
    override fun isActive(): Boolean = active
}
