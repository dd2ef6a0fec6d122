/*
 * Converts AddAccountPaymentRequestModel to and from JSON with Moshi. fromJson reads keys in any
 * order into nullable locals and rejects an explicit null for any of the four required fields. It
 * then builds the model either directly or through the synthetic defaults constructor, depending
 * on whether validTo was seen. The delegate adapters come from the Moshi instance when this
 * adapter is constructed, and constructorRef caches the reflective constructor after its first
 * use. toJson always writes all five keys in declaration order.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.PaymentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class AddAccountPaymentRequestModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddAccountPaymentRequestModel>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson: 0 is paymentType and 4 is validTo.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("paymentType",
      "accountNumber",
      "accountHolder",
      "isDefault",
      "validTo")

  private val paymentTypeAdapter: JsonAdapter<PaymentType> =
      moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountNumber")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDefault")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "validTo")

  @Volatile
  private var constructorRef: Constructor<AddAccountPaymentRequestModel>? = null

  /**
   * Capacity 51 is the exact length: 21 characters of prefix, 29 of class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("AddAccountPaymentRequestModel").append(')')
  }

  override fun fromJson(reader: JsonReader): AddAccountPaymentRequestModel {
    var paymentType: PaymentType? = null
    var accountNumber: String? = null
    var accountHolder: String? = null
    var isDefault: Boolean? = null
    var validTo: LocalDateTime? = null
    // Bit 4 stands for validTo, the fifth constructor parameter and the only one with a default; a
    // set bit tells the defaults constructor to use its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentType = paymentTypeAdapter.fromJson(reader)
          if (paymentType == null) {
            throw Util.unexpectedNull("paymentType", "paymentType", reader)
          }
        }
        1 -> {
          accountNumber = stringAdapter.fromJson(reader)
          if (accountNumber == null) {
            throw Util.unexpectedNull("accountNumber", "accountNumber", reader)
          }
        }
        2 -> {
          accountHolder = stringAdapter.fromJson(reader)
          if (accountHolder == null) {
            throw Util.unexpectedNull("accountHolder", "accountHolder", reader)
          }
        }
        3 -> {
          isDefault = booleanAdapter.fromJson(reader)
          if (isDefault == null) {
            throw Util.unexpectedNull("isDefault", "isDefault", reader)
          }
        }
        4 -> {
          validTo = nullableLocalDateTimeAdapter.fromJson(reader)
          // Clearing bit 4 turns -1 into 0xffffffef even when the JSON value is null, because an
          // explicit null counts as a given value rather than a missing one.
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with validTo present the mask is 0xffffffef and the primary constructor runs; with
    // validTo absent the mask stays -1, and the else branch lets the constructor fill in null.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AddAccountPaymentRequestModel(
          paymentType = paymentType ?: throw Util.missingProperty("paymentType", "paymentType",
              reader),
          accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber",
              "accountNumber", reader),
          accountHolder = accountHolder ?: throw Util.missingProperty("accountHolder",
              "accountHolder", reader),
          isDefault = isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
          validTo = validTo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddAccountPaymentRequestModel> =
          this.constructorRef ?:
          AddAccountPaymentRequestModel::class.java.getDeclaredConstructor(PaymentType::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              LocalDateTime::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Required fields still throw when their keys never appeared; mask0 and a null marker
      // complete the synthetic signature looked up above.
      return localConstructor.newInstance(
          paymentType ?: throw Util.missingProperty("paymentType", "paymentType", reader),
          accountNumber ?: throw Util.missingProperty("accountNumber", "accountNumber", reader),
          accountHolder ?: throw Util.missingProperty("accountHolder", "accountHolder", reader),
          isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
          validTo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws; writing nullable values needs the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: AddAccountPaymentRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentType")
    paymentTypeAdapter.toJson(writer, value_.paymentType)
    writer.name("accountNumber")
    stringAdapter.toJson(writer, value_.accountNumber)
    writer.name("accountHolder")
    stringAdapter.toJson(writer, value_.accountHolder)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.name("validTo")
    nullableLocalDateTimeAdapter.toJson(writer, value_.validTo)
    writer.endObject()
  }
}
