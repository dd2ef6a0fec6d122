/*
 * A category wrapping one EmptyCategoryData under the data key, whose type is always
 * CategoryKind.EMPTY_CASE.
 */
package com.bravaren.v2.feature.belnorix.data.model

import types.ArticleCategory2
import types.CategoryKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmptyCategory(@Json(name = "data")override val data: EmptyCategoryData) : ArticleCategory2 {
  override val type = CategoryKind.EMPTY_CASE
}
