package app.condition.model

/**
 * Where the current value lies against a condition's value.
 */
enum class Ordering {
    GREATER,
    LOWER,
}
