/*
 * Converts ExpiredDto to and from a JSON object with Moshi. fromJson matches each key against
 * options, reads its value through the version or string adapter into a local, and builds the DTO
 * once the object closes. toJson writes the five keys in a fixed order through the same adapters.
 * The options and adapters are built once, when the adapter is constructed from the Moshi
 * instance, and reused on every call.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * Codegen for Json parser with Moshi
 * ```
 */
class ExpiredDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpiredDto>() {
  public override fun fromJson(reader: JsonReader): ExpiredDto {
    var appliesToVersionSmallerOrEqual: VersionDto? = null
    var customHeader: String? = null
    var customText: String? = null
    var customNextStepURL: String? = null
    var customNextStepButtonText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the version bound throws at once, naming the key, instead of waiting for
        // the missing-property check.
        0 -> appliesToVersionSmallerOrEqual = versionDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appliesToVersionSmallerOrEqual",
                "appliesToVersionSmallerOrEqual", reader)
        // One string adapter serves all four optional texts, so a null result or an absent key
        // leaves the field null.
        1 -> customHeader = nullableStringAdapter.fromJson(reader)
        2 -> customText = nullableStringAdapter.fromJson(reader)
        3 -> customNextStepURL = nullableStringAdapter.fromJson(reader)
        4 -> customNextStepButtonText = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so a missing version bound throws here. If
    // a key repeats, the last value read wins.
    return ExpiredDto(
        appliesToVersionSmallerOrEqual = appliesToVersionSmallerOrEqual ?:
            throw Util.missingProperty("appliesToVersionSmallerOrEqual",
            "appliesToVersionSmallerOrEqual", reader),
        customHeader = customHeader,
        customText = customText,
        customNextStepURL = customNextStepURL,
        customNextStepButtonText = customNextStepButtonText,
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExpiredDto?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appliesToVersionSmallerOrEqual")
    versionDtoAdapter.toJson(writer, value.appliesToVersionSmallerOrEqual)
    writer.name("customHeader")
    // Whether a null text is written as null or left out follows the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value.customHeader)
    writer.name("customText")
    nullableStringAdapter.toJson(writer, value.customText)
    writer.name("customNextStepURL")
    nullableStringAdapter.toJson(writer, value.customNextStepURL)
    writer.name("customNextStepButtonText")
    nullableStringAdapter.toJson(writer, value.customNextStepButtonText)
    writer.endObject()
  }

  /**
   * Capacity 32 is the exact length: 21 characters of prefix, 10 of the class name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ExpiredDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("appliesToVersionSmallerOrEqual",
      "customHeader", "customText", "customNextStepURL", "customNextStepButtonText")

  private val versionDtoAdapter: JsonAdapter<VersionDto> = moshi.adapter(VersionDto::class.java,
      emptySet(), "appliesToVersionSmallerOrEqual")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customHeader")
}
