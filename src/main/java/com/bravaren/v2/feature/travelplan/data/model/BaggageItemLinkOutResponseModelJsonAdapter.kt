/*
 * Reads and writes BaggageItemLinkOutResponseModel as a JSON object with one key, through Moshi.
 * Only the link name is matched, and any other key is skipped along with its value. A JSON null
 * for link fails at once with unexpectedNull. An absent link fails after endObject with
 * missingProperty, so a model is never built without a link.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BaggageItemLinkOutResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaggageItemLinkOutResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  public override fun fromJson(reader: JsonReader): BaggageItemLinkOutResponseModel {
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, which leaves the reader after this object, ready for the
    // caller's next read.
    reader.endObject()
    return BaggageItemLinkOutResponseModel(
        link = link ?: throw Util.missingProperty("link", "link", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BaggageItemLinkOutResponseModel?) {
    // toJson never writes JSON null for the object itself, and a null value throws here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("BaggageItemLinkOutResponseModel")
      append(')') }
}
