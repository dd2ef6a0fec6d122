/*
 * Maps an error entry {"type":…,"message":…} to and from NetworkApiResponse.Error, the element
 * type of the header's errors list. A single String adapter serves both keys. fromJson keeps the
 * last value seen for each key and ignores unknown keys. It requires both keys to be present and
 * non-null.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("ClassName")
internal class NetworkApiResponse_ErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkApiResponse.Error>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "message")

  /**
   * One adapter is enough because type and message are both plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): NetworkApiResponse.Error {
    var type: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options. skipName and skipValue then discard the key and its
      // whole value, nested or not, so extra fields do not break parsing.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty here, while an explicit null already threw
    // unexpectedNull in the loop, so the two cases report differently.
    return NetworkApiResponse.Error(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, e: NetworkApiResponse.Error?) {
    if (e == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, e.type)
    writer.name("message")
    stringAdapter.toJson(writer, e.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NetworkApiResponse.Error").append(')') }
}
