/*
 * Converts AccountPaymentResponseModel to and from a JSON object whose one known key, payments, is
 * parsed as a list, with each element handed to the item adapter that Moshi resolves. Unknown keys
 * are skipped, and a missing or null payments value is an error.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountPaymentResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountPaymentResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payments")

  /**
   * Built from a parameterized List type so that Moshi returns a list adapter that uses
   * AccountPaymentItemResponseModel's adapter for the elements.
   */
  private val listOfAccountPaymentItemResponseModelAdapter: JsonAdapter<List<AccountPaymentItemResponseModel>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      AccountPaymentItemResponseModel::class.java), emptySet(), "payments")

  /**
   * 49 is the exact result length: 21 for the prefix, 27 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AccountPaymentResponseModel").append(')')
    }

  override fun fromJson(reader: JsonReader): AccountPaymentResponseModel {
    var payments: List<AccountPaymentItemResponseModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the list is rejected here, while an absent key is caught after
        // endObject.
        0 -> payments = listOfAccountPaymentItemResponseModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("payments", "payments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountPaymentResponseModel(
        payments = payments ?: throw Util.missingProperty("payments", "payments", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AccountPaymentResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payments")
    listOfAccountPaymentItemResponseModelAdapter.toJson(writer, value.payments)
    writer.endObject()
  }
}
