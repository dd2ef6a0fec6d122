/*
 * Converts FeatureToggleDto to and from a JSON object holding one boolean key, active, which must
 * be present and non-null when reading.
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
class FeatureToggleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeatureToggleDto>() {
  public override fun fromJson(reader: JsonReader): FeatureToggleDto {
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null result is rejected here, since active cannot hold null.
        0 -> active = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("active", "active", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If active never appeared, the object is rejected. Other keys are skipped, so a toggle with
    // extra keys still parses.
    return FeatureToggleDto(
        active = active ?: throw Util.missingProperty("active", "active", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: FeatureToggleDto?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.endObject()
  }

  /**
   * Capacity 38 is 21 prefix characters plus 16 for FeatureToggleDto plus 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeatureToggleDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("active")

  /**
   * The primitive boolean class is requested, matching the non-nullable active field.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "active")
}
