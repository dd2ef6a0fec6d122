/*
 * Converts the JSON header object of an API response to and from NetworkApiResponse.Header using
 * Moshi. Reading walks the object's keys once and matches each against a fixed name table. It
 * hands each value to a delegate adapter for its type and builds the header only after the object
 * closes, so all five properties are required and non-null. Writing emits the five properties in a
 * fixed order through the same delegates.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NetworkApiResponse_HeaderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkApiResponse.Header>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NetworkApiResponse.Header").append(')')
  }

  /**
   * The index order here matches the when branches in fromJson: selectName returns 0 for
   * httpStatusCode through 4 for requestId, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("httpStatusCode", "errors",
      "version", "build", "requestId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "httpStatusCode")

  private val listOfErrorAdapter: JsonAdapter<List<NetworkApiResponse.Error>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkApiResponse.Error::class.java), emptySet(), "errors")

  /**
   * This one delegate is shared by version, build and requestId in both directions.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  public override fun fromJson(reader: JsonReader): NetworkApiResponse.Header {
    // Each slot stays null until its key is read, and a key that appears twice leaves the later
    // value.
    var httpStatusCode: Int? = null
    var errors: List<NetworkApiResponse.Error>? = null
    var version: String? = null
    var build: String? = null
    var requestId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while a key that is absent is only caught
          // after endObject.
          httpStatusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatusCode",
              "httpStatusCode", reader)
        }
        1 -> {
          errors = listOfErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
              "errors", reader)
        }
        2 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
        3 -> {
          build = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build", "build",
              reader)
        }
        4 -> {
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so extra keys
          // from the server are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any slot still null here means its key never appeared, and missingProperty raises an error
    // naming that key.
    return NetworkApiResponse.Header(
        httpStatusCode = httpStatusCode ?: throw Util.missingProperty("httpStatusCode",
            "httpStatusCode", reader),
        errors = errors ?: throw Util.missingProperty("errors", "errors", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        build = build ?: throw Util.missingProperty("build", "build", reader),
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkApiResponse.Header?) {
    // A header can't be written as JSON null; callers that need one wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("httpStatusCode")
    intAdapter.toJson(writer, value_.httpStatusCode)
    writer.name("errors")
    listOfErrorAdapter.toJson(writer, value_.errors)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("build")
    stringAdapter.toJson(writer, value_.build)
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }
}
