/*
 * Converts LowFaresScheduleResponseModel to and from a JSON object keyed departureDate and fares,
 * using adapters fetched from Moshi once at construction. fromJson matches each key by its index
 * in options, fills local variables and builds the model after the object closes. toJson always
 * writes the two keys in the same fixed order.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class LowFaresScheduleResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LowFaresScheduleResponseModel>() {
  /**
   * The index order matters: selectName returns 0 for departureDate and 1 for fares, and the when
   * branches in fromJson depend on that.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("departureDate", "fares")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "departureDate")

  private val nullableListOfFaresResponseModelAdapter: JsonAdapter<List<FaresResponseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FaresResponseModel::class.java),
      emptySet(), "fares")

  public override fun fromJson(reader: JsonReader): LowFaresScheduleResponseModel {
    reader.beginObject()
    // A key missing from the input leaves its variable null. If a key appears twice, the last
    // value is kept.
    var departureDate: String? = null
    var fares: List<FaresResponseModel>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> departureDate = nullableStringAdapter.fromJson(reader)
        1 -> fares = nullableListOfFaresResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LowFaresScheduleResponseModel(
        departureDate = departureDate,
        fares = fares
    )
  }

  public override fun toJson(writer: JsonWriter, value: LowFaresScheduleResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("departureDate")
    nullableStringAdapter.toJson(writer, value.departureDate)
    writer.name("fares")
    nullableListOfFaresResponseModelAdapter.toJson(writer, value.fares)
    writer.endObject()
  }

  public override fun toString(): String =
      buildString(51) {
        append("GeneratedJsonAdapter(").append("LowFaresScheduleResponseModel").append(')')
      }
}
