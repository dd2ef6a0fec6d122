/*
 * Bundles loaded groups with an optional error and the ids of invalidated and cancelled groups.
 */
package app.boarding

data class BoardingPassGroupsResult(
    val groups: List<BoardingPassGroup>,
    val error: ErrorType?,
    val invalidatedGroupIds: List<String>,
    val cancelledGroupIds: List<String>,
)
