/*
 * Converts BoardingPassInfo to and from a JSON object with a single boolean field. fromJson walks
 * the object's names and matches each against a prebuilt options table. It collects the flag in a
 * nullable local and builds the object only after endObject. toJson writes the one field back. The
 * nested boolean adapter is obtained once from the Moshi instance given at construction.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BoardingPassInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BoardingPassInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isBoardingPassAvailable")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBoardingPassAvailable")

  public override fun fromJson(reader: JsonReader): BoardingPassInfo {
    // This stays null until the key is seen, so a missing key is told apart from false. If the key
    // appears twice, the later value wins.
    var isBoardingPassAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .unexpectedNull() if it was explicitly null (reader.peek() was NULL).
          isBoardingPassAvailable = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isBoardingPassAvailable", "isBoardingPassAvailable", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the local is still null and a missing-property error is raised
    // instead of defaulting to false.
    return BoardingPassInfo(
        isBoardingPassAvailable = isBoardingPassAvailable ?: throw
            Util.missingProperty("isBoardingPassAvailable", "isBoardingPassAvailable", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BoardingPassInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isBoardingPassAvailable")
    booleanAdapter.toJson(writer, value_.isBoardingPassAvailable)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BoardingPassInfo").append(')')
  }
}
