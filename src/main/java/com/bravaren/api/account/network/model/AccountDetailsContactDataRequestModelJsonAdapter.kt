/*
 * Reads and writes AccountDetailsContactDataRequestModel as JSON with the one key mobilePhone.
 * fromJson starts mobilePhone at null and fills it only when that key is found, so an empty object
 * {} gives a model whose phone is null. Any other key is skipped. toJson always writes the
 * mobilePhone name and passes a null value on to the nullable adapter.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountDetailsContactDataRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountDetailsContactDataRequestModel>() {
  /**
   * There is only one option, so selectName returns 0 for mobilePhone and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobilePhone")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mobilePhone")

  override fun fromJson(reader: JsonReader): AccountDetailsContactDataRequestModel {
    var mobilePhone: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Because the adapter is nullable, {"mobilePhone":null} is accepted and leaves the value
        // null.
        0 -> mobilePhone = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountDetailsContactDataRequestModel(
        mobilePhone = mobilePhone,
    )
  }

  override fun toJson(writer: JsonWriter, value: AccountDetailsContactDataRequestModel?) {
    // Callers that must write a null model need the nullSafe wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobilePhone")
    nullableStringAdapter.toJson(writer, value.mobilePhone)
    writer.endObject()
  }

  /**
   * The capacity is 21 for the prefix plus 37 for the class name plus 1, which gives 59.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AccountDetailsContactDataRequestModel").append(')')
    }
}
