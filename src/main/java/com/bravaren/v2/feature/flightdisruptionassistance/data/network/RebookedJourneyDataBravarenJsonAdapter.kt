/*
 * Converts RebookedJourneyDataBravaren to and from JSON. Each list is delegated to an adapter that
 * Moshi builds for the list type, and that adapter resolves the element adapter for each entry.
 * Reading collects both lists before construction, skips unknown keys, and throws when either list
 * is null or absent.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RebookedJourneyDataBravarenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RebookedJourneyDataBravaren>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passengers", "segments")

  /**
   * newParameterizedType keeps the element type, so Moshi can choose an adapter for Passenger
   * elements.
   */
  private val listOfPassengerAdapter: JsonAdapter<List<Passenger>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Passenger::class.java),
      emptySet(), "passengers")

  private val listOfRebookedSegmentAdapter: JsonAdapter<List<RebookedSegment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RebookedSegment::class.java),
      emptySet(), "segments")

  override fun fromJson(reader: JsonReader): RebookedJourneyDataBravaren {
    var passengers: List<Passenger>? = null
    var segments: List<RebookedSegment>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and produces an empty list; only a null value or a missing
        // key fails.
        0 -> passengers = listOfPassengerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "passengers", "passengers", reader)
        1 -> segments = listOfRebookedSegmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "segments", "segments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // passengers is checked before segments, so an object missing both reports passengers.
    return RebookedJourneyDataBravaren(
        passengers = passengers ?: throw Util.missingProperty("passengers", "passengers", reader),
        segments = segments ?: throw Util.missingProperty("segments", "segments", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RebookedJourneyDataBravaren?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passengers")
    // passengers is always written before segments, following the order of the options list.
    listOfPassengerAdapter.toJson(writer, value.passengers)
    writer.name("segments")
    listOfRebookedSegmentAdapter.toJson(writer, value.segments)
    writer.endObject()
  }

  /**
   * The built text is 49 characters (21 + 27 + 1), which fits within the initial capacity of 50.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RebookedJourneyDataBravaren").append(')') }
}
