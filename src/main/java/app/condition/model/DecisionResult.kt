package app.condition.model

/**
 * The decision after a condition: NEXT_TRUE and NEXT_FALSE go on to the next condition with that
 * result so far; FAST_FAIL ends the campaign's evaluation unmet.
 */
enum class DecisionResult {
    NEXT_TRUE,
    NEXT_FALSE,
    FAST_FAIL,
}
