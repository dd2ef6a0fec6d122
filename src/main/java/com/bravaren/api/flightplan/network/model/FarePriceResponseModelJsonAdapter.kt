/*
 * Reads and writes FarePriceResponseModel JSON with Moshi. fromJson walks the object's keys and
 * sends string values to a String adapter. Nested price and promotion objects go to adapters for
 * their own models, and the model is built at the end. toJson mirrors this in the order type,
 * price, promotion.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FarePriceResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FarePriceResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "price", "promotion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Requested from the shared Moshi instance, so nested price parsing follows whatever adapter
   * that instance holds for PriceResponseModel.
   */
  private val nullablePriceResponseModelAdapter: JsonAdapter<PriceResponseModel?> =
      moshi.adapter(PriceResponseModel::class.java, emptySet(), "price")

  private val nullablePricePromotionResponseModelAdapter: JsonAdapter<PricePromotionResponseModel?> =
      moshi.adapter(PricePromotionResponseModel::class.java, emptySet(), "promotion")

  override fun fromJson(reader: JsonReader): FarePriceResponseModel {
    var type: String? = null
    var price: PriceResponseModel? = null
    var promotion: PricePromotionResponseModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index order matches options: 0 is type, 1 is price and 2 is promotion. A key such as
      // "discount" returns -1 and is skipped together with its whole value, nested objects
      // included.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> price = nullablePriceResponseModelAdapter.fromJson(reader)
        2 -> promotion = nullablePricePromotionResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FarePriceResponseModel(
        type = type,
        price = price,
        promotion = promotion
    )
  }

  override fun toJson(writer: JsonWriter, value_: FarePriceResponseModel?) {
    // Only the model itself must be non-null; null fields are passed on to the nested adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("price")
    nullablePriceResponseModelAdapter.toJson(writer, value_.price)
    writer.name("promotion")
    nullablePricePromotionResponseModelAdapter.toJson(writer, value_.promotion)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("FarePriceResponseModel").append(')')
  }
}
