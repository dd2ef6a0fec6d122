/*
 * Converts StringArticleData to and from a JSON object with five string members through Moshi.
 * fromJson reads the keys in any order into locals, then checks the required ones once the object
 * is closed. toJson always writes all five names in one fixed order. value, articleName and
 * imageUrl must be present and non-null, while shortDescription and moreInfoLinkoutUrl may be null
 * or absent.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StringArticleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StringArticleData>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the branches
   * in fromJson: 0 is value and 4 is moreInfoLinkoutUrl. Reordering this list alone would store
   * values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "articleName",
      "shortDescription", "imageUrl", "moreInfoLinkoutUrl")

  /**
   * This one adapter serves all three required fields: value, articleName and imageUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shortDescription")

  override fun fromJson(reader: JsonReader): StringArticleData {
    // Each local stays null until its key is read, so null after the loop means the key never
    // appeared. A repeated key overwrites the earlier value, so the last one wins.
    var value_: String? = null
    var articleName: String? = null
    var shortDescription: String? = null
    var imageUrl: String? = null
    var moreInfoLinkoutUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once with unexpectedNull. A key that is absent
          // fails later with missingProperty.
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          articleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleName",
              "articleName", reader)
        }
        // A JSON null and an absent key both leave this field null.
        2 -> shortDescription = nullableStringAdapter.fromJson(reader)
        3 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
        }
        4 -> moreInfoLinkoutUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked only here. For example, {"value":"a","articleName":"b"}
    // parses without error until this point, then fails on imageUrl.
    return StringArticleData(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        articleName = articleName ?: throw Util.missingProperty("articleName", "articleName",
            reader),
        shortDescription = shortDescription,
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
        moreInfoLinkoutUrl = moreInfoLinkoutUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: StringArticleData?) {
    // This adapter rejects a null object itself, so callers that may pass null need the nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("articleName")
    stringAdapter.toJson(writer, value_.articleName)
    writer.name("shortDescription")
    nullableStringAdapter.toJson(writer, value_.shortDescription)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("moreInfoLinkoutUrl")
    nullableStringAdapter.toJson(writer, value_.moreInfoLinkoutUrl)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 17 of
   * "StringArticleData" and 1 of ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StringArticleData").append(')') }
}
