/*
 * Article variant that wraps BooleanArticleData. Its type is fixed to BOOL_VALUE rather than taken
 * from JSON.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import types.ArticleKind

@JsonClass(generateAdapter = true)
data class BooleanArticle(
    @Json(name = "data")
    val data: BooleanArticleData,
) : Article {
    override val type: ArticleKind = ArticleKind.BOOL_VALUE
}
