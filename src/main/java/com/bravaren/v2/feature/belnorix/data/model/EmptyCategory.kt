package com.bravaren.v2.feature.belnorix.data.model

import category.ArticleCategory
import category.CategoryKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmptyCategory(@Json(name = "data")val data: EmptyCategoryData) : ArticleCategory {
  /**
   * Every instance reports EMPTY_CASE. The value is fixed here and never taken from the payload.
   */
  private val categoryType = CategoryKind.EMPTY_CASE
}
