/*
 * Converts PricePromotionResponseModel to and from a JSON object keyed name and originalPrice,
 * reading the nested price through whatever adapter Moshi supplies for PriceResponseModel.
 * fromJson reads the keys in any order and skips keys it does not know. toJson refuses a null
 * model and writes both keys in fixed order.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PricePromotionResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PricePromotionResponseModel>() {
  /**
   * selectName returns 0 for name and 1 for originalPrice. The when branches in fromJson rely on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "originalPrice")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullablePriceResponseModelAdapter: JsonAdapter<PriceResponseModel?> =
      moshi.adapter(PriceResponseModel::class.java, emptySet(), "originalPrice")

  public override fun fromJson(reader: JsonReader): PricePromotionResponseModel {
    reader.beginObject()
    var name: String? = null
    var originalPrice: PriceResponseModel? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> originalPrice = nullablePriceResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value of the unknown key, including any nested objects or
          // arrays, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PricePromotionResponseModel(
        name = name,
        originalPrice = originalPrice
    )
  }

  public override fun toJson(writer: JsonWriter, value: PricePromotionResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // Unless the writer is set to serialize nulls, Moshi drops a key whose value is null, so a
    // null name produces no name key at all.
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("originalPrice")
    nullablePriceResponseModelAdapter.toJson(writer, value.originalPrice)
    writer.endObject()
  }

  public override fun toString(): String =
      buildString(49) {
        append("GeneratedJsonAdapter(").append("PricePromotionResponseModel").append(')')
      }
}
