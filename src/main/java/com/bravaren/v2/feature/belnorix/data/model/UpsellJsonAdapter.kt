/*
 * Reads and writes Upsell as a JSON object with one required string key, ctaTitle. Unknown keys
 * are skipped. A JSON null for ctaTitle fails at once, and an object without it fails after the
 * object is closed. Writing always emits exactly that one key.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpsellJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Upsell>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ctaTitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ctaTitle")

  override fun fromJson(reader: JsonReader): Upsell {
    var ctaTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If ctaTitle appears more than once, the last value read replaces the earlier ones.
          ctaTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ctaTitle",
              "ctaTitle", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with ctaTitle still null and throws missingProperty.
    return Upsell(
        ctaTitle = ctaTitle ?: throw Util.missingProperty("ctaTitle", "ctaTitle", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Upsell?) {
    // A null Upsell cannot be written by this adapter directly, only through its nullSafe form.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ctaTitle")
    stringAdapter.toJson(writer, value_.ctaTitle)
    writer.endObject()
  }

  /**
   * 28 is the exact length: 21 + 6 for "Upsell" + 1 for ")".
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Upsell").append(')') }
}
