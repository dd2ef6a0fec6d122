package rulecore

/**
 * The kinds of targeting rules, by the "type" name a rule has in the campaign JSON.
 */
enum class RuleType(val typeName: String) {
    AND("and"),
    OR("or"),
    EVENT("event"),
    PERCENTAGE("percentage"),
    REPETITION("repetition");

    companion object {
        fun fromName(name: String): RuleType? = entries.firstOrNull { it.typeName == name }
    }
}
