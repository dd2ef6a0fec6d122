/*
 * Groups a journey number with the affected segments it contains.
 */
package renritix

data class AffectedJourney2(
    val journeyNumber: Int,
    val segments: List<AffectedSegment2>
)
