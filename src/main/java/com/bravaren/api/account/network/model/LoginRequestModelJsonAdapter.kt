/*
 * Converts LoginRequestModel to and from a JSON object keyed accountType, userName and password.
 * fromJson fills one nullable local per key as names arrive in any order and skips unknown keys.
 * After endObject it fails if any key never appeared. toJson writes all three keys in that fixed
 * order, handing each value to an adapter taken from the Moshi instance at construction.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.AccountRequestType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginRequestModel>() {
  /**
   * selectName returns a name's index in this list, 0 to 2, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountType", "userName",
      "password")

  private val accountRequestTypeAdapter: JsonAdapter<AccountRequestType> =
      moshi.adapter<AccountRequestType>(AccountRequestType::class.java, emptySet(), "accountType")

  /**
   * Shared by userName and password; the "userName" argument only labels Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "userName")

  public override fun fromJson(reader: JsonReader): LoginRequestModel {
    var accountType: AccountRequestType? = null
    var userName: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = accountRequestTypeAdapter.fromJson(reader)
          // A present key holding JSON null fails here, separately from an absent key, which is
          // checked after the loop.
          if (value == null) {
            throw Util.unexpectedNull("accountType", "accountType", reader)
          }
          // If a key appears twice, the later value overwrites the earlier one.
          accountType = value
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("userName", "userName", reader)
          }
          userName = value
        }
        2 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            throw Util.unexpectedNull("password", "password", reader)
          }
          password = value
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"userName":"a","password":"b"} leaves accountType null here and fails as a missing
    // property.
    if (accountType == null) {
      throw Util.missingProperty("accountType", "accountType", reader)
    }
    if (userName == null) {
      throw Util.missingProperty("userName", "userName", reader)
    }
    if (password == null) {
      throw Util.missingProperty("password", "password", reader)
    }
    return LoginRequestModel(
        accountType = accountType,
        userName = userName,
        password = password
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginRequestModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountType")
    accountRequestTypeAdapter.toJson(writer, value_.accountType)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact result length: 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LoginRequestModel").append(')') }
}
