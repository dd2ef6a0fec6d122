/*
 * Converts a BaggageOverviewResponseModel to and from a JSON object with the keys
 * "additionalBaggageBooking" and "passengers". Each value goes to an adapter obtained from the
 * Moshi instance given at construction. Reading collects both values in local variables, ignores
 * any other key, and builds the model only after the closing brace. Writing emits both keys in
 * that fixed order. Both properties are required, so a JSON null or an absent key stops parsing
 * with an error.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaggageOverviewResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaggageOverviewResponseModel>() {
  /**
   * Names are matched by position: selectName returns 0 for "additionalBaggageBooking", 1 for
   * "passengers" and -1 for anything else, so reordering this list changes which branch each key
   * takes.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("additionalBaggageBooking", "passengers")

  private val additionalBaggageBookingResponseModelAdapter:
      JsonAdapter<AdditionalBaggageBookingResponseModel> =
      moshi.adapter(AdditionalBaggageBookingResponseModel::class.java, emptySet(),
          "additionalBaggageBooking")

  private val listOfBaggagePassengerResponseModelAdapter:
      JsonAdapter<List<BaggagePassengerResponseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          BaggagePassengerResponseModel::class.java), emptySet(), "passengers")

  /**
   * Capacity 50 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 28 for the
   * model name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BaggageOverviewResponseModel").append(')')
      }

  override fun fromJson(reader: JsonReader): BaggageOverviewResponseModel {
    var additionalBaggageBooking: AdditionalBaggageBookingResponseModel? = null
    var passengers: List<BaggagePassengerResponseModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier value, so its last occurrence wins.
      when (reader.selectName(options)) {
        0 ->
            additionalBaggageBooking = additionalBaggageBookingResponseModelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("additionalBaggageBooking", "additionalBaggageBooking",
                reader)
        1 ->
            passengers = listOfBaggagePassengerResponseModelAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("passengers", "passengers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in argument order, so when both keys are absent the error names
    // "additionalBaggageBooking".
    return BaggageOverviewResponseModel(
        additionalBaggageBooking = additionalBaggageBooking ?: throw
            Util.missingProperty("additionalBaggageBooking", "additionalBaggageBooking", reader),
        passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: BaggageOverviewResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("additionalBaggageBooking")
    additionalBaggageBookingResponseModelAdapter.toJson(writer, value_.additionalBaggageBooking)
    writer.name("passengers")
    listOfBaggagePassengerResponseModelAdapter.toJson(writer, value_.passengers)
    writer.endObject()
  }
}
