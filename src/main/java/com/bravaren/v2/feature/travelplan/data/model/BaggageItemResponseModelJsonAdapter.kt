/*
 * Converts BaggageItemResponseModel to and from JSON through Moshi and uses one string adapter for
 * name, description and type. While keys arrive in any order, fromJson stores each field in a
 * nullable local. It checks the four required fields only after the whole object has been read.
 * linkOut goes through a nested adapter for a nullable value and stays null when it is missing.
 * toJson writes all five names in a fixed order.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BaggageItemResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BaggageItemResponseModel>() {
  /**
   * The position of each name in this list is the branch number that selectName returns below, so
   * reordering it would send values to the wrong branch. For example, swapping count and type
   * would hand a string to the int adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "count",
      "type", "linkOut")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  private val nullableBaggageItemLinkOutResponseModelAdapter:
      JsonAdapter<BaggageItemLinkOutResponseModel?> = moshi.adapter(BaggageItemLinkOutResponseModel::class.java,
      emptySet(), "linkOut")

  public override fun fromJson(reader: JsonReader): BaggageItemResponseModel {
    var name: String? = null
    var description: String? = null
    var count: Int? = null
    var type: String? = null
    // Unlike the other locals, linkOut needs no missing check, because null is a valid final
    // value.
    var linkOut: BaggageItemLinkOutResponseModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        2 -> {
          // count has to be a JSON number for the int adapter, and a JSON null throws here rather
          // than becoming zero.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        4 -> {
          // The link-out adapter parses any nested object here, so a nested object without link
          // makes the whole item fail.
          linkOut = nullableBaggageItemLinkOutResponseModelAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaggageItemResponseModel(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        count = count ?: throw Util.missingProperty("count", "count", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        linkOut = linkOut
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BaggageItemResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("linkOut")
    nullableBaggageItemLinkOutResponseModelAdapter.toJson(writer, value_.linkOut)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BaggageItemResponseModel")
      append(')') }
}
