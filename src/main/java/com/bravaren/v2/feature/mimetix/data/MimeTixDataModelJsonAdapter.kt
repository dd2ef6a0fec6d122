/*
 * Parses and writes MimeTixDataModel as a JSON object. Each element of destinations goes through
 * the adapter Moshi supplies for DestinationDataModel, so one malformed destination makes the
 * whole parse throw. headerImage is the only field that may be null or absent. destinations and
 * legalText must both be present and non-null.
 */
package com.bravaren.v2.feature.mimetix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MimeTixDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MimeTixDataModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("destinations", "headerImage",
      "legalText")

  private val listOfDestinationDataModelAdapter: JsonAdapter<List<DestinationDataModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DestinationDataModel::class.java),
      setOf(), "destinations")

  /**
   * headerImage uses a nullable adapter so that a JSON null passes through instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "headerImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "legalText")

  override fun fromJson(reader: JsonReader): MimeTixDataModel {
    var destinations: List<DestinationDataModel>? = null
    var headerImage: String? = null
    var legalText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted and yields an empty list; only null or a missing key fails.
        0 -> destinations = listOfDestinationDataModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destinations", "destinations", reader)
        // There is no null check, so an explicit null and an absent key both leave headerImage
        // null.
        1 -> headerImage = nullableStringAdapter.fromJson(reader)
        2 -> legalText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legalText",
            "legalText", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // headerImage skips the missing-property check that the other two fields get.
    return MimeTixDataModel(
        destinations = destinations ?: throw Util.missingProperty("destinations", "destinations",
            reader),
        headerImage = headerImage,
        legalText = legalText ?: throw Util.missingProperty("legalText", "legalText", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MimeTixDataModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("destinations")
    listOfDestinationDataModelAdapter.toJson(writer, value_.destinations)
    writer.name("headerImage")
    // A null headerImage is passed to the writer, and the writer's serializeNulls setting decides
    // whether the key appears in the output.
    nullableStringAdapter.toJson(writer, value_.headerImage)
    writer.name("legalText")
    stringAdapter.toJson(writer, value_.legalText)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MimeTixDataModel").append(')') }
}
