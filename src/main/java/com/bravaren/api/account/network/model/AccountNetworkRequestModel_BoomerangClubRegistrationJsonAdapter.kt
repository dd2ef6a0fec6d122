/*
 * Converts between a JSON object with the keys register and promotionCode and
 * AccountNetworkRequestModel.BoomerangClubRegistration. Both value adapters are resolved from the
 * given Moshi once, at construction. fromJson gathers each key into a local nullable and builds
 * the model only after the object closes. toJson writes the two keys back in a fixed order.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@kotlin.Suppress("ClassName")
internal class AccountNetworkRequestModel_BoomerangClubRegistrationJsonAdapter(moshi: Moshi) : JsonAdapter<AccountNetworkRequestModel.BoomerangClubRegistration>() {
  /**
   * selectName returns a position in this list, so the order must match the when branches in
   * fromJson: 0 is register and 1 is promotionCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("register", "promotionCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "register")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "promotionCode")

  override fun fromJson(reader: JsonReader): AccountNetworkRequestModel.BoomerangClubRegistration {
    var register: Boolean? = null
    var promotionCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"register":true,"register":false} yields
      // register = false.
      when (reader.selectName(options)) {
        0 -> register = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("register",
            "register", reader)
        1 -> promotionCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promotionCode",
            "promotionCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Both keys are required. A key that never appeared leaves its local null and fails below with
    // missingProperty, while an explicit JSON null has already failed inside the loop.
    reader.endObject()
    return AccountNetworkRequestModel.BoomerangClubRegistration(
        register = register ?: throw Util.missingProperty("register", "register", reader),
        promotionCode = promotionCode ?: throw Util.missingProperty("promotionCode", "promotionCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      registration: AccountNetworkRequestModel.BoomerangClubRegistration?) {
    if (registration == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written as register then promotionCode, whatever order the input used.
    writer.beginObject()
    writer.name("register")
    booleanAdapter.toJson(writer, registration.register)
    writer.name("promotionCode")
    stringAdapter.toJson(writer, registration.promotionCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("AccountNetworkRequestModel.BoomerangClubRegistration").append(')') }
}
