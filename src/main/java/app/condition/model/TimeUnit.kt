package app.condition.model

/**
 * The unit a time-spent condition counts in.
 */
enum class TimeUnit(private val millis: Long) {
    SECONDS(1_000L),
    MINUTES(60_000L),
    HOURS(3_600_000L),
    DAYS(86_400_000L);

    /**
     * Whole units in the given milliseconds, rounded down.
     */
    fun fromMillis(durationMillis: Long): Long = durationMillis / millis
}
