package app.condition.model

/**
 * How a condition's result joins the decision of the conditions before it; NONE when the campaign
 * gives none.
 */
enum class LogicalOperator {
    AND,
    OR,
    NONE;

    fun orDefault(default: LogicalOperator): LogicalOperator = if (this == NONE) default else this
}
