/*
 * Converts between JSON objects and CurrencyResponseModel with Moshi. fromJson matches each key
 * against the options list, fills local variables and builds the model only once the object
 * closes. toJson writes both fields in a fixed order, code then symbol.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrencyResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CurrencyResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "symbol")

  /**
   * One nullable String adapter serves both code and symbol.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  override fun fromJson(reader: JsonReader): CurrencyResponseModel {
    var code: String? = null
    var symbol: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 if it is not listed. A repeated key
      // overwrites the earlier value, and a missing key leaves its field null.
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> symbol = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CurrencyResponseModel(
        code = code,
        symbol = symbol
    )
  }

  override fun toJson(writer: JsonWriter, value_: CurrencyResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.endObject()
  }

  /**
   * Capacity 43 is exactly the output length: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("CurrencyResponseModel").append(')')
  }
}
