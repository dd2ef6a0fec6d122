/*
 * Converts ResetPasswordRequestModel to and from a JSON object with the single key userName.
 * fromJson skips every other key, rejects a null value and fails after endObject if userName never
 * appeared. toJson refuses a null model and writes just that one key.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResetPasswordRequestModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userName")

  public override fun fromJson(reader: JsonReader): ResetPasswordRequestModel {
    var userName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          // A null value fails here, while an absent key fails only after endObject.
          if (value == null) {
            throw Util.unexpectedNull("userName", "userName", reader)
          }
          userName = value
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} or {"other":1} ends with userName null and fails.
    if (userName == null) {
      throw Util.missingProperty("userName", "userName", reader)
    }
    return ResetPasswordRequestModel(
        userName = userName
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResetPasswordRequestModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.endObject()
  }

  /**
   * Capacity 47 is 21 + 25 + 1, the exact length of the text.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ResetPasswordRequestModel").append(')') }
}
