/*
 * Converts AdditionalBaggageBookingResponseModel to and from JSON through Moshi's streaming reader
 * and writer. fromJson matches each key against a prebuilt options table and hands the value to a
 * boolean adapter. It builds the model only after the object closes, so a missing or null visible
 * field throws instead of becoming false.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AdditionalBaggageBookingResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdditionalBaggageBookingResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("visible")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "visible")

  public override fun fromJson(reader: JsonReader): AdditionalBaggageBookingResponseModel {
    // Starts as null so that after the loop it can tell a field that never appeared apart from one
    // that was read as false.
    var visible: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible", "visible",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields from the server
          // don't make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdditionalBaggageBookingResponseModel(
        visible = visible ?: throw Util.missingProperty("visible", "visible", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AdditionalBaggageBookingResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("visible")
    booleanAdapter.toJson(writer, value_.visible)
    writer.endObject()
  }

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AdditionalBaggageBookingResponseModel")
      append(')') }
}
