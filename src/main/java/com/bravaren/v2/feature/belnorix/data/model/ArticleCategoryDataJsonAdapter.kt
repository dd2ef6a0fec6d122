/*
 * Moshi adapter that reads and writes ArticleCategoryData as a JSON object keyed by its five field
 * names. fromJson gathers each field into a nullable local and builds the data class only after
 * the whole object is consumed, so key order in the JSON does not matter. The delegate adapters
 * are resolved once from the Moshi instance at construction and reused on every call.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ArticleCategoryDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleCategoryData>() {
  /**
   * selectName returns the index of a matched name in this list, so the when branches numbered 0
   * to 4 depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("passengerArticles",
      "categoryName", "displayExpanded", "displayPassengerInfos", "upsell")

  private val listOfPassengerArticleAdapter: JsonAdapter<List<PassengerArticle>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PassengerArticle::class.java),
      emptySet(), "passengerArticles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryName")

  /**
   * The primitive boolean adapter serves both displayExpanded and displayPassengerInfos.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "displayExpanded")

  private val nullableUpsellAdapter: JsonAdapter<Upsell?> = moshi.adapter(Upsell::class.java,
      emptySet(), "upsell")

  public override fun fromJson(reader: JsonReader): ArticleCategoryData {
    var passengerArticles: List<PassengerArticle>? = null
    var categoryName: String? = null
    var displayExpanded: Boolean? = null
    var displayPassengerInfos: Boolean? = null
    var upsell: Upsell? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one. An explicit JSON null on a
      // required field throws immediately; for example, "categoryName": null fails here rather
      // than at construction.
      when (reader.selectName(options)) {
        0 -> passengerArticles = listOfPassengerArticleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("passengerArticles", "passengerArticles", reader)
        1 -> categoryName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categoryName", "categoryName", reader)
        2 -> displayExpanded = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayExpanded", "displayExpanded", reader)
        3 -> displayPassengerInfos = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayPassengerInfos", "displayPassengerInfos", reader)
        // upsell accepts an explicit null, and it stays null if the key never appears.
        4 -> upsell = nullableUpsellAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so a required key that never appeared throws missingProperty here. For
    // example, an object with no displayExpanded key fails at this point.
    return ArticleCategoryData(
        passengerArticles = passengerArticles ?:
            throw Util.missingProperty("passengerArticles", "passengerArticles", reader),
        categoryName = categoryName ?: throw Util.missingProperty("categoryName", "categoryName",
            reader),
        displayExpanded = displayExpanded ?:
            throw Util.missingProperty("displayExpanded", "displayExpanded", reader),
        displayPassengerInfos = displayPassengerInfos ?:
            throw Util.missingProperty("displayPassengerInfos", "displayPassengerInfos", reader),
        upsell = upsell
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleCategoryData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written on every call; whether a null upsell appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("passengerArticles")
    listOfPassengerArticleAdapter.toJson(writer, value_.passengerArticles)
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("displayExpanded")
    booleanAdapter.toJson(writer, value_.displayExpanded)
    writer.name("displayPassengerInfos")
    booleanAdapter.toJson(writer, value_.displayPassengerInfos)
    writer.name("upsell")
    nullableUpsellAdapter.toJson(writer, value_.upsell)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length of the result: 21 plus 19 plus 1 characters.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ArticleCategoryData").append(')') }
}
