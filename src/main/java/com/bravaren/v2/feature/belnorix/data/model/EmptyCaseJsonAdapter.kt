/*
 * Converts EmptyCase to and from a two-key JSON object, with one String adapter from Moshi serving
 * both fields. fromJson fills locals as keys arrive in any order and skips unknown keys. It builds
 * the object only after the closing brace, so a key that is missing or null fails with an
 * exception naming it.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EmptyCaseJsonAdapter(moshi: Moshi) : JsonAdapter<EmptyCase>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "imageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  override fun toString(): String = "GeneratedJsonAdapter(EmptyCase)"

  override fun fromJson(reader: JsonReader): EmptyCase {
    var text: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order given to Options.of, and -1 marks any key outside that
      // list.
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the checks, so a missing key is reported only after the whole object
    // has been consumed.
    reader.endObject()
    return EmptyCase(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EmptyCase?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }
}
