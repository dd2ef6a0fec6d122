/*
 * Reads and writes a Passenger as a JSON object with one required string, passengerName. It
 * matches names, collects the value and constructs the object only after endObject. Unknown keys
 * are skipped, and a null or missing name throws.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PassengerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Passenger>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passengerName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "passengerName")

  override fun fromJson(reader: JsonReader): Passenger {
    var passengerName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null passengerName throws unexpectedNull immediately. If the key repeats, the last
        // value wins, because each match overwrites the local.
        0 -> passengerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "passengerName", "passengerName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If passengerName is still null here, the key was absent, which is reported as
    // missingProperty.
    return Passenger(
        passengerName = passengerName ?: throw Util.missingProperty("passengerName",
            "passengerName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Passenger?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passengerName")
    stringAdapter.toJson(writer, value.passengerName)
    writer.endObject()
  }

  /**
   * The text is 31 characters: 21 for the prefix, 9 for Passenger and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Passenger").append(')') }
}
