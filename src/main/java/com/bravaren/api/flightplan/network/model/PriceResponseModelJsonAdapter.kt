/*
 * Converts PriceResponseModel to and from a JSON object keyed amount and currency. It uses a boxed
 * Double adapter and the adapter Moshi supplies for CurrencyResponseModel. fromJson tolerates
 * unknown and missing keys, while toJson writes both keys and rejects a null model.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PriceResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PriceResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  private val nullableCurrencyResponseModelAdapter: JsonAdapter<CurrencyResponseModel?> =
      moshi.adapter(CurrencyResponseModel::class.java, emptySet(), "currency")

  public override fun fromJson(reader: JsonReader): PriceResponseModel {
    reader.beginObject()
    // Missing keys stay null. For example, {"amount": 12.5} yields amount 12.5 and currency null.
    var amount: Double? = null
    var currency: CurrencyResponseModel? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = nullableDoubleAdapter.fromJson(reader)
        1 -> currency = nullableCurrencyResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PriceResponseModel(
        amount = amount,
        currency = currency
    )
  }

  public override fun toJson(writer: JsonWriter, value: PriceResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    nullableCurrencyResponseModelAdapter.toJson(writer, value.currency)
    writer.endObject()
  }

  public override fun toString(): String =
      buildString(40) {
        append("GeneratedJsonAdapter(").append("PriceResponseModel").append(')')
      }
}
