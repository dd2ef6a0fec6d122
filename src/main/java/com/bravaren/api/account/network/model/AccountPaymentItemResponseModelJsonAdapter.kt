/*
 * Converts AccountPaymentItemResponseModel to and from a JSON object, handing each of the nine
 * keys to a Moshi adapter built once in the constructor. fromJson collects values into locals and
 * a bitmask, checks the required fields after endObject, then calls either the plain constructor
 * or a cached reflective defaults constructor. The options list, the when branches and the
 * constructor parameters share one index order, so adding or moving a field means changing all
 * three.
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

class AccountPaymentItemResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountPaymentItemResponseModel>() {
  /**
   * The index of each name here is what selectName returns and what fromJson's when switches on;
   * it also matches the constructor parameter positions used as mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountPaymentId", "paymentName",
      "accountNumber", "accountHolder", "accountHolderBirthDate", "isDefault", "isExpired",
      "validTo", "validForCurrentBooking")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountPaymentId")

  private val nullablePaymentTypeAdapter: JsonAdapter<PaymentType?> =
      moshi.adapter(PaymentType::class.java, emptySet(), "paymentName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isDefault")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "validTo")

  /**
   * javaObjectType asks for the boxed Boolean, unlike booleanAdapter, so validForCurrentBooking
   * can come back as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "validForCurrentBooking")

  @Volatile
  private var constructorRef: Constructor<AccountPaymentItemResponseModel>? = null

  override fun fromJson(reader: JsonReader): AccountPaymentItemResponseModel {
    var accountPaymentId: String? = null
    var paymentName: PaymentType? = null
    var accountNumber: String? = null
    var accountHolder: String? = null
    var accountHolderBirthDate: String? = null
    var isDefault: Boolean? = null
    var isExpired: Boolean? = null
    var validTo: LocalDateTime? = null
    var validForCurrentBooking: Boolean? = null
    // There is one bit per constructor parameter, all set at the start (-1), and a cleared bit
    // means the value came from JSON. Only bit 7, for validTo, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A key that never appears leaves its local
      // null, and for nullable fields without defaults that null is final.
      when (reader.selectName(options)) {
        0 -> accountPaymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountPaymentId",
            "accountPaymentId", reader)
        1 -> paymentName = nullablePaymentTypeAdapter.fromJson(reader)
        2 -> accountNumber = nullableStringAdapter.fromJson(reader)
        3 -> accountHolder = nullableStringAdapter.fromJson(reader)
        4 -> accountHolderBirthDate = nullableStringAdapter.fromJson(reader)
        5 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
            "isDefault", reader)
        6 -> isExpired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpired",
            "isExpired", reader)
        7 -> {
          validTo = nullableLocalDateTimeAdapter.fromJson(reader)
          // 0x80 is bit 7, validTo's parameter index. The bit is cleared even when the JSON value
          // is null, because an explicit null still counts as supplied.
          mask0 = mask0 and 0x80.inv()
        }
        8 -> validForCurrentBooking = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, when validTo is present, -1 and 0x80.inv() gives 0xFFFFFF7F and the direct
    // constructor runs. When it is absent, mask0 stays -1, bit 7 is set, and the reflective path
    // lets Kotlin apply the default of null. Absent required fields raise missingProperty here.
    if (mask0 == 0xFFFFFF7F.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AccountPaymentItemResponseModel(
          accountPaymentId = accountPaymentId ?: throw Util.missingProperty("accountPaymentId", "accountPaymentId",
              reader),
          paymentName = paymentName,
          accountNumber = accountNumber,
          accountHolder = accountHolder,
          accountHolderBirthDate = accountHolderBirthDate,
          isDefault = isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
          isExpired = isExpired ?: throw Util.missingProperty("isExpired", "isExpired", reader),
          validTo = validTo,
          validForCurrentBooking = validForCurrentBooking
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AccountPaymentItemResponseModel::class.java.getDeclaredConstructor(String::class.java, PaymentType::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, LocalDateTime::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The constructor is cached so later parses skip getDeclaredConstructor. The lookup
            // lists the nine field types followed by the int mask and the marker type that the
            // synthetic constructor takes.
            this.constructorRef = it
          }
      // The arguments follow the same parameter order, with mask0 passed as the mask and null
      // filling the marker slot.
      return localConstructor.newInstance(
          accountPaymentId ?: throw Util.missingProperty("accountPaymentId", "accountPaymentId",
              reader),
          paymentName,
          accountNumber,
          accountHolder,
          accountHolderBirthDate,
          isDefault ?: throw Util.missingProperty("isDefault", "isDefault", reader),
          isExpired ?: throw Util.missingProperty("isExpired", "isExpired", reader),
          validTo,
          validForCurrentBooking,
          mask0,
          null
      )
    }
  }

  /**
   * This refuses null rather than writing JSON null; callers that need a null written wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AccountPaymentItemResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountPaymentId")
    stringAdapter.toJson(writer, value.accountPaymentId)
    writer.name("paymentName")
    nullablePaymentTypeAdapter.toJson(writer, value.paymentName)
    writer.name("accountNumber")
    nullableStringAdapter.toJson(writer, value.accountNumber)
    writer.name("accountHolder")
    nullableStringAdapter.toJson(writer, value.accountHolder)
    writer.name("accountHolderBirthDate")
    nullableStringAdapter.toJson(writer, value.accountHolderBirthDate)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value.isDefault)
    writer.name("isExpired")
    booleanAdapter.toJson(writer, value.isExpired)
    writer.name("validTo")
    nullableLocalDateTimeAdapter.toJson(writer, value.validTo)
    writer.name("validForCurrentBooking")
    nullableBooleanAdapter.toJson(writer, value.validForCurrentBooking)
    writer.endObject()
  }

  /**
   * 53 is the exact length of the result: 21 for the prefix, 31 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("AccountPaymentItemResponseModel").append(')')
    }
}
