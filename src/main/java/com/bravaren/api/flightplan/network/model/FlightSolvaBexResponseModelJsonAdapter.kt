/*
 * Parses and writes the schedules wrapper with Moshi, passing the array to a list adapter whose
 * elements go through the LowFaresScheduleResponseModel adapter. Only the schedules key is
 * recognized; every other key at this level is dropped.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FlightSolvaBexResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightSolvaBexResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("schedules")

  private val nullableListOfLowFaresScheduleResponseModelAdapter:
      JsonAdapter<List<LowFaresScheduleResponseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LowFaresScheduleResponseModel::class.java), emptySet(), "schedules")

  override fun fromJson(reader: JsonReader): FlightSolvaBexResponseModel {
    var schedules: List<LowFaresScheduleResponseModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // With one option, index 0 is schedules, and any other key, such as "meta", returns -1.
      when (reader.selectName(options)) {
        0 -> schedules = nullableListOfLowFaresScheduleResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If schedules never appeared, the model is still built, with schedules null.
    return FlightSolvaBexResponseModel(
        schedules = schedules
    )
  }

  override fun toJson(writer: JsonWriter, value_: FlightSolvaBexResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schedules")
    // Moshi's JsonWriter drops the name for a null value unless serializeNulls is on, so a null
    // list can leave an empty object.
    nullableListOfLowFaresScheduleResponseModelAdapter.toJson(writer, value_.schedules)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("FlightSolvaBexResponseModel").append(')')
  }
}
