/*
 * Wraps StringArticleData under the data key as an Article of kind STRING_VALUE.
 */
package com.bravaren.v2.feature.belnorix.data.model

import types.ArticleKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StringArticle(
    @Json(name = "data") val data: StringArticleData,
) : Article {
  override val type: ArticleKind = ArticleKind.STRING_VALUE
}
