/*
 * Converts ChangePasswordRequestModel to and from JSON with Moshi, sharing one String adapter
 * between both fields. fromJson collects values by key in any order and skips unknown keys. It
 * throws on an explicit null or a missing key, since neither field has a default. toJson writes
 * both keys in declaration order.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePasswordRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChangePasswordRequestModel>() {
  /**
   * selectName returns index 0 or 1 for these keys, matching the branches in fromJson; any other
   * key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("password", "oldPassword")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  /**
   * 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChangePasswordRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): ChangePasswordRequestModel {
    var password: String? = null
    var oldPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          password = stringAdapter.fromJson(reader)
          if (password == null) {
            throw Util.unexpectedNull("password", "password", reader)
          }
        }
        1 -> {
          oldPassword = stringAdapter.fromJson(reader)
          if (oldPassword == null) {
            throw Util.unexpectedNull("oldPassword", "oldPassword", reader)
          }
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No mask is needed because neither field has a default: this always calls the primary
    // constructor, and an absent key throws instead.
    return ChangePasswordRequestModel(
        password = password ?: throw Util.missingProperty("password", "password", reader),
        oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword",
            reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ChangePasswordRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("oldPassword")
    stringAdapter.toJson(writer, value_.oldPassword)
    writer.endObject()
  }
}
