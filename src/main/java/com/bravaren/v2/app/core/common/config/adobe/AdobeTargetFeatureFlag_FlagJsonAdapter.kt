/*
 * Moshi JSON adapter that converts Flag to and from an object with one Boolean field, isActive.
 * Reading walks the names, matches isActive by index and skips any others; writing emits only that
 * field. A missing or null isActive makes reading throw.
 */
package com.bravaren.v2.app.core.common.config.adobe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AdobeTargetFeatureFlag_FlagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdobeTargetFeatureFlag.Flag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isActive")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isActive")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(")
      append("AdobeTargetFeatureFlag.Flag")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AdobeTargetFeatureFlag.Flag {
    var isActive: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for isActive and -1 for any other name; if isActive repeats, the last
      // value wins.
      when (reader.selectName(options)) {
        0 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
            "isActive", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after endObject, so an object like {} fails with missingProperty instead of
    // producing a Flag.
    return AdobeTargetFeatureFlag.Flag(
      isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdobeTargetFeatureFlag.Flag?) {
    // Null is rejected here; callers must wrap the adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.endObject()
  }
}
