/*
 * Reads and writes the generic envelope NetworkApiResponse<T>. The Header adapter parses the
 * required header object, and an adapter for the concrete T parses the payload. The caller passes
 * that concrete type in the types array, so one instance handles a single payload type. Parsing
 * gathers both fields before building the envelope, and writing emits header then payload.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

@kotlin.Suppress("ClassName")
internal class NetworkApiResponseJsonAdapter<T : Any>(moshi: Moshi,
    types: Array<Type>) : JsonAdapter<NetworkApiResponse<T>>() {
  /**
   * Exactly one type argument is accepted, matching the single type parameter T; types[0] below
   * relies on this check.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("header", "payload")

  private val headerAdapter: JsonAdapter<NetworkApiResponse.Header> =
      moshi.adapter(NetworkApiResponse.Header::class.java, emptySet(), "header")

  /**
   * Unlike header, the payload has no null check, so whatever this adapter returns, null included,
   * is kept.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "payload")

  override fun fromJson(reader: JsonReader): NetworkApiResponse<T> {
    var header: NetworkApiResponse.Header? = null
    var payload: T? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header", "header", reader)
        1 -> payload = nullableTNullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Only header is enforced. An envelope with no payload key, such as {"header":{...}}, produces
    // payload = null.
    reader.endObject()
    return NetworkApiResponse<T>(
        header = header ?: throw Util.missingProperty("header", "header", reader),
        payload = payload
    )
  }

  override fun toJson(writer: JsonWriter, response: NetworkApiResponse<T>?) {
    if (response == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    headerAdapter.toJson(writer, response.header)
    writer.name("payload")
    // A null payload is passed to the payload adapter unchanged; whether JSON null is written
    // depends on that adapter.
    nullableTNullableAnyAdapter.toJson(writer, response.payload)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("NetworkApiResponse").append(')') }
}
