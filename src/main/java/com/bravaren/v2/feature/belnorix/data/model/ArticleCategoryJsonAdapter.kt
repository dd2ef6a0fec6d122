/*
 * Moshi adapter that maps ArticleCategory to an object with a single data key and passes the
 * nested value to the ArticleCategoryData adapter. The class's own initializer provides type, so
 * it is not serialized.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val articleCategoryDataAdapter: JsonAdapter<ArticleCategoryData> =
      moshi.adapter(ArticleCategoryData::class.java, emptySet(), "data")

  public override fun fromJson(reader: JsonReader): ArticleCategory {
    var data_: ArticleCategoryData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data throws at once. A missing data key throws only after the
        // object closes. Unknown keys are skipped.
        0 -> data_ = articleCategoryDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleCategory(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    articleCategoryDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of the result: 21 plus 15 plus 1 characters.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArticleCategory").append(')') }
}
