/*
 * Converts RebookedJourneyDataOtherAirline to and from a JSON object with the keys "passengers"
 * and "confirmationEmailAddress". Reading matches each key against a fixed options table and hands
 * each value to a child adapter that is taken from the Moshi instance once, at construction.
 * Unknown keys are skipped. Writing always emits both names in the same fixed order.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RebookedJourneyDataOtherAirlineJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RebookedJourneyDataOtherAirline>() {
  /**
   * Index order matters: selectName returns 0 for "passengers" and 1 for
   * "confirmationEmailAddress", and the when branches in fromJson depend on those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("passengers",
      "confirmationEmailAddress")

  /**
   * Built from a parameterized List<Passenger> type, so each element goes through Moshi's
   * Passenger adapter.
   */
  private val listOfPassengerAdapter: JsonAdapter<List<Passenger>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Passenger::class.java),
      emptySet(), "passengers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "confirmationEmailAddress")

  override fun fromJson(reader: JsonReader): RebookedJourneyDataOtherAirline {
    var passengers: List<Passenger>? = null
    var confirmationEmailAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, instead of reaching the missing-property
          // check after the loop.
          passengers = listOfPassengerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengers", "passengers", reader)
        }
        // Null is allowed, so an explicit null and an absent key both leave the field null.
        1 -> confirmationEmailAddress = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so that the next hasNext call lands on
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If passengers is still null here, the key never appeared; for example,
    // {"confirmationEmailAddress":"x"} throws missingProperty.
    return RebookedJourneyDataOtherAirline(
        passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
        confirmationEmailAddress = confirmationEmailAddress
    )
  }

  override fun toJson(writer: JsonWriter, value_: RebookedJourneyDataOtherAirline?) {
    if (value_ == null) {
      // Null values are rejected, so callers that need them must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passengers")
    listOfPassengerAdapter.toJson(writer, value_.passengers)
    writer.name("confirmationEmailAddress")
    nullableStringAdapter.toJson(writer, value_.confirmationEmailAddress)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("RebookedJourneyDataOtherAirline").append(')') }
}
