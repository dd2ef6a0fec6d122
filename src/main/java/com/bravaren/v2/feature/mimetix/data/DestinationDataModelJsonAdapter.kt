/*
 * Converts DestinationDataModel to and from a JSON object with three required keys. fromJson reads
 * the keys in any order into nullable locals and hands the nested object to whatever adapter Moshi
 * supplies for FurtherDestinationDataModel. It checks for absent keys only after the whole object
 * has been consumed. toJson writes the three fields in a fixed order.
 */
package com.bravaren.v2.feature.mimetix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DestinationDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DestinationDataModel>() {
  /**
   * selectName returns the index of a name in this list, so the order here fixes the branch
   * numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayName", "tlc",
      "furtherDestinationData")

  /**
   * One String adapter serves both displayName and tlc.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "displayName")

  private val furtherDestinationDataModelAdapter: JsonAdapter<FurtherDestinationDataModel> =
      moshi.adapter(FurtherDestinationDataModel::class.java, setOf(), "furtherDestinationData")

  override fun fromJson(reader: JsonReader): DestinationDataModel {
    var displayName: String? = null
    var tlc: String? = null
    var furtherDestinationData: FurtherDestinationDataModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, while a repeated key simply overwrites the earlier
        // value.
        0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        1 -> tlc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tlc", "tlc",
            reader)
        2 -> furtherDestinationData = furtherDestinationDataModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("furtherDestinationData", "furtherDestinationData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader on the next name, even when the unknown
          // value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared is still null here, so {"tlc":"X"} fails on displayName, the
    // first argument checked.
    return DestinationDataModel(
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
            reader),
        tlc = tlc ?: throw Util.missingProperty("tlc", "tlc", reader),
        furtherDestinationData = furtherDestinationData ?:
            throw Util.missingProperty("furtherDestinationData", "furtherDestinationData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DestinationDataModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("tlc")
    stringAdapter.toJson(writer, value_.tlc)
    writer.name("furtherDestinationData")
    furtherDestinationDataModelAdapter.toJson(writer, value_.furtherDestinationData)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the resulting label and serves only as the builder's starting
   * capacity.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DestinationDataModel").append(')') }
}
