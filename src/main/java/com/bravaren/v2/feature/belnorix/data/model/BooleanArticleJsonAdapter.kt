/*
 * Reads and writes the BooleanArticle wrapper, a JSON object whose single data key holds a
 * BooleanArticleData handled by the adapter that Moshi supplies. Unknown keys are skipped while
 * reading.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BooleanArticleJsonAdapter(moshi: Moshi) : JsonAdapter<BooleanArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val booleanArticleDataAdapter: JsonAdapter<BooleanArticleData> =
      moshi.adapter(BooleanArticleData::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(BooleanArticle)"

  override fun fromJson(reader: JsonReader): BooleanArticle {
    var data: BooleanArticleData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A data key holding JSON null fails immediately, and a repeated key keeps the last value.
        0 -> data = booleanArticleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BooleanArticle(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BooleanArticle?) {
    // A null argument is rejected instead of being written as JSON null, and wrapping with
    // nullSafe() allows it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    booleanArticleDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
