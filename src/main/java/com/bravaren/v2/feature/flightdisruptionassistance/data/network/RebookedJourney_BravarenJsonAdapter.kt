/*
 * Converts RebookedJourney.Bravaren to and from a JSON object whose only recognised key is "data".
 * The value of that key is read and written by the RebookedJourneyDataBravaren adapter, which is
 * fetched from Moshi once, at construction. When reading, other keys are skipped, and "data" is
 * required and must not be null. Writing emits a single "data" entry.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RebookedJourney_BravarenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RebookedJourney.Bravaren>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val rebookedJourneyDataBravarenAdapter: JsonAdapter<RebookedJourneyDataBravaren> =
      moshi.adapter(RebookedJourneyDataBravaren::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): RebookedJourney.Bravaren {
    var data: RebookedJourneyDataBravaren? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Both the null error and the missing error name the property "data_" and the JSON key
          // "data".
          data = rebookedJourneyDataBravarenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as a whole, even if it is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object such as {} reaches this point with data still null and throws
    // missingProperty.
    return RebookedJourney.Bravaren(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RebookedJourney.Bravaren?) {
    // A null value_ cannot be written, so nullSafe() is needed to produce JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    rebookedJourneyDataBravarenAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("RebookedJourney.Bravaren").append(')') }
}
