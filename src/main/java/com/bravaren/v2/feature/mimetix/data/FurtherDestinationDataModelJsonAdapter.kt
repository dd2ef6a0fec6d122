/*
 * Maps FurtherDestinationDataModel to and from a JSON object that holds subline and overviewImage,
 * both required non-null strings. fromJson collects them in any order and skips unknown keys. It
 * then fails if either key was never seen. toJson writes both fields.
 */
package com.bravaren.v2.feature.mimetix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FurtherDestinationDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FurtherDestinationDataModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subline", "overviewImage")

  /**
   * A single String adapter is used for both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "subline")

  override fun fromJson(reader: JsonReader): FurtherDestinationDataModel {
    var subline: String? = null
    var overviewImage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"subline": null} throws here, while a missing key throws only after endObject.
        0 -> subline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subline",
            "subline", reader)
        1 -> overviewImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "overviewImage", "overviewImage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value leaves the reader at the next key or at the end of the
          // object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FurtherDestinationDataModel(
        subline = subline ?: throw Util.missingProperty("subline", "subline", reader),
        overviewImage = overviewImage ?: throw Util.missingProperty("overviewImage",
            "overviewImage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FurtherDestinationDataModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subline")
    stringAdapter.toJson(writer, value_.subline)
    writer.name("overviewImage")
    stringAdapter.toJson(writer, value_.overviewImage)
    writer.endObject()
  }

  /**
   * 49 is the exact length of the resulting label and is used as the builder's capacity.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FurtherDestinationDataModel").append(')') }
}
