/*
 * Turns account contact JSON into AccountContactDataResponseModel and back. fromJson walks the
 * object once and keeps a local per known key. Both values go through one shared nullable String
 * adapter, so JSON null and a missing key both end up as null. toJson writes the same two names in
 * a fixed order.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountContactDataResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountContactDataResponseModel>() {
  /**
   * The order of these names fixes the indexes that selectName returns and the when branches below
   * match on.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("mobilePhone", "email")

  /**
   * One adapter serves both fields, even though it was requested under the mobilePhone name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mobilePhone")

  override fun fromJson(reader: JsonReader): AccountContactDataResponseModel {
    var mobilePhone: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          mobilePhone = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Keys that are not listed, with their whole values, are consumed so that parsing can go
          // on.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountContactDataResponseModel(
        mobilePhone = mobilePhone,
        email = email
    )
  }

  override fun toJson(writer: JsonWriter, value: AccountContactDataResponseModel?) {
    if (value == null) {
      // A null model is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobilePhone")
    nullableStringAdapter.toJson(writer, value.mobilePhone)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.endObject()
  }

  /**
   * The capacity is 21 for the prefix plus 31 for the class name plus 1 for the parenthesis, which
   * gives 53.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("AccountContactDataResponseModel").append(')')
    }
}
