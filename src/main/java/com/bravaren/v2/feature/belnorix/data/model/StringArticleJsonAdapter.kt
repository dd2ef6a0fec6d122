/*
 * Converts StringArticle, a wrapper holding one required StringArticleData under the key "data",
 * to and from JSON. The nested object goes to whichever adapter Moshi supplies for
 * StringArticleData, so that adapter's field rules apply inside "data". Other top-level keys are
 * skipped.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StringArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StringArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val stringArticleDataAdapter: JsonAdapter<StringArticleData> =
      moshi.adapter(StringArticleData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): StringArticle {
    var data_: StringArticleData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // "data": null fails here. If the key never appears, the check after endObject fails
          // instead.
          data_ = stringArticleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When "data" is repeated, only the last object read is kept.
    return StringArticle(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StringArticle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The nested adapter writes the whole inner object, including its null optional fields.
    stringArticleDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 35 is the exact length: 21 + 13 for "StringArticle" + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StringArticle").append(')') }
}
