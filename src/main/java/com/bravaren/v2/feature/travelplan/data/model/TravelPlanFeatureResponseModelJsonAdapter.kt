/*
 * Maps TravelPlanFeatureResponseModel to and from a one-key JSON object such as {"active": true},
 * ignoring any other keys when reading. The flag is required: a null value or an object without
 * "active" fails with an error instead of defaulting to false.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TravelPlanFeatureResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TravelPlanFeatureResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("active")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  /**
   * 52 characters: 21 for the prefix, 30 for the model name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TravelPlanFeatureResponseModel").append(')')
      }

  override fun fromJson(reader: JsonReader): TravelPlanFeatureResponseModel {
    // Boxed and initially null so that a key never seen can be told apart from false. For input
    // {"active": false, "active": true} the later key overwrites the earlier one and the result is
    // true.
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TravelPlanFeatureResponseModel(
        active = active ?: throw Util.missingProperty("active", "active", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: TravelPlanFeatureResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
