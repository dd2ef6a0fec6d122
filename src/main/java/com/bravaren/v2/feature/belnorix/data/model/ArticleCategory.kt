/*
 * Moshi model for an articles category that wraps ArticleCategoryData. Its type is always ARTICLES
 * and is never read from JSON.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import types.ArticleCategory2
import types.CategoryKind

@JsonClass(generateAdapter = true)
data class ArticleCategory(
    @Json(name = "data")
    override val data: ArticleCategoryData,
) : ArticleCategory2 {
    /**
     * Declared in the body rather than the constructor, so the generated adapter neither reads nor
     * writes it.
     */
    override val type: CategoryKind = CategoryKind.ARTICLES
}
