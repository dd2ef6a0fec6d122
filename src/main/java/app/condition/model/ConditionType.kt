package app.condition.model

/**
 * The kinds of campaign conditions.
 */
enum class ConditionType {
    TIME_SPENT,
    USER_LANGUAGE,
}
