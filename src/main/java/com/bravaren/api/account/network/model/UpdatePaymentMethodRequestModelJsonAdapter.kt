/*
 * Converts UpdatePaymentMethodRequestModel to and from a JSON object with the keys
 * accountPaymentId and isDefault. fromJson keeps a nullable local per key, skips unknown names and
 * rejects explicit nulls. After endObject it requires both keys. toJson always writes both keys in
 * fixed order, so false is sent explicitly rather than omitted.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatePaymentMethodRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdatePaymentMethodRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountPaymentId", "isDefault")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accountPaymentId")

  /**
   * Reads and writes JSON true or false; a string such as "true" is not a boolean token.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isDefault")

  public override fun fromJson(reader: JsonReader): UpdatePaymentMethodRequestModel {
    var accountPaymentId: String? = null
    var isDefault: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("accountPaymentId", "accountPaymentId", reader)
          }
          accountPaymentId = value
        }
        1 -> {
          val value = booleanAdapter.fromJson(reader)
          // isDefault is nullable only while parsing, so a JSON null is refused rather than
          // treated as false.
          if (value == null) {
            throw Util.unexpectedNull("isDefault", "isDefault", reader)
          }
          isDefault = value
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (accountPaymentId == null) {
      throw Util.missingProperty("accountPaymentId", "accountPaymentId", reader)
    }
    // A missing isDefault is an error rather than defaulting to false: {"accountPaymentId":"x"}
    // fails here.
    if (isDefault == null) {
      throw Util.missingProperty("isDefault", "isDefault", reader)
    }
    return UpdatePaymentMethodRequestModel(
        accountPaymentId = accountPaymentId,
        isDefault = isDefault
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdatePaymentMethodRequestModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountPaymentId")
    stringAdapter.toJson(writer, value_.accountPaymentId)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }

  /**
   * Capacity 53 is 21 + 31 + 1, the exact length of the text.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("UpdatePaymentMethodRequestModel").append(')') }
}
