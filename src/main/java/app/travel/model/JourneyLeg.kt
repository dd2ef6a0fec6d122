package app.travel.model

/**
 * Which journey of the travel plan is shown: the outbound (first) or the return (second).
 */
enum class JourneyLeg {
    First,
    Second,
}
