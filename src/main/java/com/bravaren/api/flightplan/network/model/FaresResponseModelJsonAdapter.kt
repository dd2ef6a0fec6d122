/*
 * Maps FaresResponseModel to and from JSON with Moshi. The fare price list is handled by a list
 * adapter built from a parameterized List type. That list adapter in turn uses the
 * FarePriceResponseModel adapter for each element.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FaresResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FaresResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fareType", "farePrices")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fareType")

  /**
   * Types.newParameterizedType keeps the element type, List<FarePriceResponseModel>, which a plain
   * List class would lose to erasure.
   */
  private val nullableListOfFarePriceResponseModelAdapter:
      JsonAdapter<List<FarePriceResponseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FarePriceResponseModel::class.java),
      emptySet(), "farePrices")

  override fun fromJson(reader: JsonReader): FaresResponseModel {
    var fareType: String? = null
    var farePrices: List<FarePriceResponseModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fareType = nullableStringAdapter.fromJson(reader)
        // A JSON array here yields a list in array order, and an empty array yields an empty list
        // rather than null.
        1 -> farePrices = nullableListOfFarePriceResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FaresResponseModel(
        fareType = fareType,
        farePrices = farePrices
    )
  }

  override fun toJson(writer: JsonWriter, value_: FaresResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fareType")
    nullableStringAdapter.toJson(writer, value_.fareType)
    writer.name("farePrices")
    nullableListOfFarePriceResponseModelAdapter.toJson(writer, value_.farePrices)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact output length: 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("FaresResponseModel").append(')')
  }
}
