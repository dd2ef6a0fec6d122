/*
 * Converts a station JSON object to and from TravelPlanStationResponseModel. Both keys are
 * required strings and share one String delegate from Moshi. fromJson gathers them in any order
 * and builds the model once the object closes, while toJson writes code and then name.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [TravelPlanStationResponseModel].
 */
class TravelPlanStationResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TravelPlanStationResponseModel>() {
  /**
   * Index 0 is code and index 1 is name, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  /**
   * One non-null String adapter serves both fields, so a JSON null in either key throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "threeLetterCode")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TravelPlanStationResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): TravelPlanStationResponseModel {
    reader.beginObject()
    var threeLetterCode: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      // The JSON key code fills threeLetterCode, and error messages give both names:
      // unexpectedNull reports property threeLetterCode with key code.
      0 -> threeLetterCode = stringAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("threeLetterCode", "code", reader)
      1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
          reader)
      else -> { 
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its slot null and raises missingProperty here, with
    // threeLetterCode checked before name.
    return TravelPlanStationResponseModel(
        threeLetterCode = threeLetterCode ?: throw Util.missingProperty("threeLetterCode", "code",
        reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * A null value throws; wrap this adapter with nullSafe() to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: TravelPlanStationResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.threeLetterCode)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.endObject()
  }
}
