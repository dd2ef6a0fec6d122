/*
 * Holds an event's id, modules and campaign placement data; lastModifiedTime defaults to the
 * constructor's createdAt value.
 */
package lorrovia

data class DefaultEventModel(
    val id: String,
    val modules: List<String>,
    var campaignId: String? = null,
    var campaignFormId: String? = null,
    var targetingId: String? = null,
    var bannerPosition: String? = null,
    var createdAt: String? = null,
    var resetDuration: Long = 0,
    var lastModifiedTime: String? = createdAt
)
