package com.bravaren.v2.feature.bookingsearch.domain.data

import com.squareup.moshi.JsonClass

/**
 * The stored last searches, written as one JSON object under "list" by the generated
 * LastSearchesListDataJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class LastSearchesListData(
    val list: List<LastSearchData>
)
