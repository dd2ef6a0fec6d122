/*
 * Reads and writes FlightPlanItemModel as a JSON object with one required key, departureDate.
 * While scanning keys, fromJson holds the value in a nullable slot and skips any unknown key. It
 * builds the model only after the object closes, and toJson writes the single field back.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FlightPlanItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightPlanItemModel>() {
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FlightPlanItemModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("departureDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "departureDate")

  public override fun fromJson(reader: JsonReader): FlightPlanItemModel {
    var departureDate: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A departureDate that is present but null fails here, before the rest of the object is
          // read.
          departureDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureDate",
              "departureDate", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If departureDate never appeared, the slot is still null and missingProperty throws, so a
    // model is only returned with a real string.
    return FlightPlanItemModel(
        departureDate = departureDate ?: throw Util.missingProperty("departureDate", "departureDate",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FlightPlanItemModel?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("departureDate")
    stringAdapter.toJson(writer, value_.departureDate)
    writer.endObject()
  }
}
