/*
 * Converts PassengerApiModel to and from a JSON object with three required string fields. fromJson
 * walks the object's names, matches each against a prebuilt options table, reads values through
 * one shared String adapter and rejects explicit nulls at once. After the object closes, it
 * rejects any field that never appeared. toJson writes the three names in a fixed order through
 * the same adapter.
 */
package com.renrilor.android.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
    "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantVisibilityModifier", "LocalVariableName", "RedundantVisibilityModifier",
    "LocalVariableName", "RedundantVisibilityModifier", "LocalVariableName",
    "SpellCheckingInspection")
public class PassengerApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<PassengerApiModel>() {
  /**
   * The index order here fixes the cases in fromJson's when: 0 is passengerName, 1 is route and 2
   * is trainClass, so reordering these names would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("passengerName", "route",
      "trainClass")

  /**
   * All three fields share one String adapter, because each has the same type and no qualifier
   * annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "passengerName")

  public override fun fromJson(reader: JsonReader): PassengerApiModel {
    // The fields start as null so the checks after the loop can tell a missing key from a present
    // one. A key that appears twice keeps its last value.
    var passengerName: String? = null
    var route: String? = null
    var trainClass: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          passengerName = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected here, separately from an absent key, which is caught
          // after endObject.
          if (passengerName == null) {
            throw Util.unexpectedNull("passengerName", "passengerName", reader)
          }
        }
        1 -> {
          route = stringAdapter.fromJson(reader)
          if (route == null) {
            throw Util.unexpectedNull("route", "route", reader)
          }
        }
        2 -> {
          trainClass = stringAdapter.fromJson(reader)
          if (trainClass == null) {
            throw Util.unexpectedNull("trainClass", "trainClass", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Names not in options return -1 and are skipped together with their value, so extra
          // keys in the payload don't fail decoding.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"route":"A","trainClass":"B"} ends the loop with passengerName still null and
    // fails here.
    if (passengerName == null) {
      throw Util.missingProperty("passengerName", "passengerName", reader)
    }
    if (route == null) {
      throw Util.missingProperty("route", "route", reader)
    }
    if (trainClass == null) {
      throw Util.missingProperty("trainClass", "trainClass", reader)
    }
    return PassengerApiModel(
        passengerName = passengerName,
        route = route,
        trainClass = trainClass
    )
  }

  /**
   * Writing null directly throws, so callers that need null output must wrap this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: PassengerApiModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passengerName")
    stringAdapter.toJson(writer, value.passengerName)
    writer.name("route")
    stringAdapter.toJson(writer, value.route)
    writer.name("trainClass")
    stringAdapter.toJson(writer, value.trainClass)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length of the result: 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PassengerApiModel").append(')')
  }
}
