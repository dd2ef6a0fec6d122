/*
 * Converts a BooleanArticleData to and from a JSON object with five keys. Three delegate adapters
 * are taken from Moshi once, at construction. fromJson collects each value into a local as its key
 * arrives, in any order, and checks the required ones after the object closes. toJson writes every
 * key in one fixed order.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BooleanArticleDataJsonAdapter(moshi: Moshi) : JsonAdapter<BooleanArticleData>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("included", "articleName",
      "shortDescription", "imageUrl", "moreInfoLinkoutUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "included")

  /**
   * The last argument only labels error messages, so this one String adapter also reads and writes
   * imageUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "articleName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shortDescription")

  override fun toString(): String = "GeneratedJsonAdapter(BooleanArticleData)"

  override fun fromJson(reader: JsonReader): BooleanArticleData {
    var included: Boolean? = null
    var articleName: String? = null
    var shortDescription: String? = null
    var imageUrl: String? = null
    var moreInfoLinkoutUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> included = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("included",
            "included", reader)
        1 -> articleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleName",
            "articleName", reader)
        // A JSON null here, or an absent key, leaves the field null. A null under a required key
        // throws at once. A repeated key overwrites the earlier value.
        2 -> shortDescription = nullableStringAdapter.fromJson(reader)
        3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "imageUrl", reader)
        4 -> moreInfoLinkoutUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local still null here means its key never appeared, so missingProperty names that
    // key and the reader path.
    return BooleanArticleData(
        included = included ?: throw Util.missingProperty("included", "included", reader),
        articleName = articleName ?: throw Util.missingProperty("articleName", "articleName",
            reader),
        shortDescription = shortDescription,
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        moreInfoLinkoutUrl = moreInfoLinkoutUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: BooleanArticleData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("included")
    booleanAdapter.toJson(writer, value.included)
    writer.name("articleName")
    stringAdapter.toJson(writer, value.articleName)
    // Whether a null shortDescription is actually emitted depends on the writer's
    // null-serialization setting.
    writer.name("shortDescription")
    nullableStringAdapter.toJson(writer, value.shortDescription)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("moreInfoLinkoutUrl")
    nullableStringAdapter.toJson(writer, value.moreInfoLinkoutUrl)
    writer.endObject()
  }
}
