package app.condition.model

/**
 * How a condition compares the current value with its own; NONE when the campaign gives none.
 */
enum class Comparison {
    GREATER_THAN,
    LOWER_THAN,
    NONE;

    fun orDefault(default: Comparison): Comparison = if (this == NONE) default else this
}
