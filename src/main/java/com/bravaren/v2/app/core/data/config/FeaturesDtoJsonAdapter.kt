/*
 * Converts FeaturesDto to and from a JSON object with three required toggle keys. fromJson maps
 * each key through options to an index, parses its value with one shared toggle adapter and stores
 * it in the matching local. It then fails if any of the three is still unset. toJson writes the
 * three toggles in a fixed order.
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
class FeaturesDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeaturesDto>() {
  public override fun fromJson(reader: JsonReader): FeaturesDto {
    var dontstopdreaming: FeatureToggleDto? = null
    var coronatravelinfo: FeatureToggleDto? = null
    var destinationteaser: FeatureToggleDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order in options: the key coronatravelinfo gives 1, and an unknown
      // key gives -1 and is skipped along with its value.
      when (reader.selectName(options)) {
        0 -> dontstopdreaming = featureToggleDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dontstopdreaming", "dontstopdreaming", reader)
        1 -> coronatravelinfo = featureToggleDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("coronatravelinfo", "coronatravelinfo", reader)
        2 -> destinationteaser = featureToggleDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destinationteaser", "destinationteaser", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys may arrive in any order, so the presence checks wait until the object is closed. The
    // first unset toggle, in declaration order, throws.
    return FeaturesDto(
        dontstopdreaming = dontstopdreaming ?: throw Util.missingProperty("dontstopdreaming",
            "dontstopdreaming", reader),
        coronatravelinfo = coronatravelinfo ?: throw Util.missingProperty("coronatravelinfo",
            "coronatravelinfo", reader),
        destinationteaser = destinationteaser ?: throw Util.missingProperty("destinationteaser",
            "destinationteaser", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: FeaturesDto?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dontstopdreaming")
    featureToggleDtoAdapter.toJson(writer, value.dontstopdreaming)
    writer.name("coronatravelinfo")
    featureToggleDtoAdapter.toJson(writer, value.coronatravelinfo)
    writer.name("destinationteaser")
    featureToggleDtoAdapter.toJson(writer, value.destinationteaser)
    writer.endObject()
  }

  /**
   * Capacity 33 is 21 prefix characters plus 11 for FeaturesDto plus 1.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FeaturesDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("dontstopdreaming",
      "coronatravelinfo", "destinationteaser")

  /**
   * One adapter serves all three toggles, even though its name argument is only the first key.
   */
  private val featureToggleDtoAdapter: JsonAdapter<FeatureToggleDto> =
      moshi.adapter(FeatureToggleDto::class.java, emptySet(), "dontstopdreaming")
}
