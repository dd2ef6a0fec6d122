/*
 * Converts AemApi.AemCreateSessionRequestBody to and from a JSON object of nine string members,
 * using one shared String adapter for all of them. fromJson matches names through the options
 * table and records in mask0 which of the two defaulted parameters, processId and accountType,
 * were present. It then calls either the plain constructor or Kotlin's defaults constructor by
 * reflection, which is looked up on first need and cached in constructorRef. toJson writes all
 * nine members back in a fixed order.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AemApi_AemCreateSessionRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<AemApi.AemCreateSessionRequestBody>() {
  /**
   * Names are listed in the same order as the when branches in fromJson, because selectName
   * returns the index of the matched name here, or -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locale",
      "identificationType", "processId", "bookingCode", "passengerLastName", "accountType",
      "username", "password", "referrerUrl")

  /**
   * One adapter serves all nine members; the "locale" argument is only the member name Moshi puts
   * in its error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "locale")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads may both look
   * it up, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<AemApi.AemCreateSessionRequestBody>? = null

  /**
   * A JSON null for any member throws at once, even for the two defaulted ones, while a missing
   * required member throws only after the whole object has been read.
   */
  public override fun fromJson(reader: JsonReader): AemApi.AemCreateSessionRequestBody {
    var locale: String? = null
    var identificationType: String? = null
    var processId: String? = null
    var bookingCode: String? = null
    var passengerLastName: String? = null
    var accountType: String? = null
    var username: String? = null
    var password: String? = null
    var referrerUrl: String? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale",
            reader)
        1 -> identificationType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("identificationType", "identificationType", reader)
        2 -> {
          processId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("processId", "processId", reader)
          // Bit 2 stands for processId, the third constructor parameter.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> bookingCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bookingCode", "bookingCode", reader)
        4 -> passengerLastName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("passengerLastName", "passengerLastName", reader)
        5 -> {
          accountType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("accountType", "accountType", reader)
          // Bit 5 stands for accountType, the sixth constructor parameter.
          mask0 = mask0 and 0x20.inv()
        }
        6 -> username = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("username", "username", reader)
        7 -> password = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("password", "password", reader)
        8 -> referrerUrl = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("referrerUrl", "referrerUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing 0x4 and 0x20 gives -1 - 4 - 32 = -37, so this branch runs only
    // when both processId and accountType were read, and the casts below cannot fail.
    if (mask0 == -37) {
      // All parameters with defaults are set, invoke the constructor directly.
      return AemApi.AemCreateSessionRequestBody(
          locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
          identificationType = identificationType ?: throw
              Util.missingProperty("identificationType", "identificationType", reader),
          processId = processId as String,
          bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode",
              reader),
          passengerLastName = passengerLastName ?: throw
              Util.missingProperty("passengerLastName", "passengerLastName", reader),
          accountType = accountType as String,
          username = username ?: throw Util.missingProperty("username", "username", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          referrerUrl = referrerUrl ?: throw Util.missingProperty("referrerUrl", "referrerUrl",
              reader)
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<AemApi.AemCreateSessionRequestBody> =
          this.constructorRef ?: AemApi.AemCreateSessionRequestBody::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each bit still set in mask0 makes the constructor use its default for that parameter in
      // place of the null passed; for example, reading only processId leaves mask0 = -5, so bit 5
      // is still set and accountType takes its default.
      return localConstructor.newInstance(
          locale ?: throw Util.missingProperty("locale", "locale", reader),
          identificationType ?: throw
              Util.missingProperty("identificationType", "identificationType", reader),
          processId,
          bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
          passengerLastName ?: throw
              Util.missingProperty("passengerLastName", "passengerLastName", reader),
          accountType,
          username ?: throw Util.missingProperty("username", "username", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          referrerUrl ?: throw Util.missingProperty("referrerUrl", "referrerUrl", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null is rejected, so callers must wrap the adapter with nullSafe to write null; values that
   * came from defaults are written like any other.
   */
  public override fun toJson(writer: JsonWriter,
      value_: AemApi.AemCreateSessionRequestBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.name("identificationType")
    stringAdapter.toJson(writer, value_.identificationType)
    writer.name("processId")
    stringAdapter.toJson(writer, value_.processId)
    writer.name("bookingCode")
    stringAdapter.toJson(writer, value_.bookingCode)
    writer.name("passengerLastName")
    stringAdapter.toJson(writer, value_.passengerLastName)
    writer.name("accountType")
    stringAdapter.toJson(writer, value_.accountType)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("referrerUrl")
    stringAdapter.toJson(writer, value_.referrerUrl)
    writer.endObject()
  }

  /**
   * 56 is the exact length of the result: 21 characters of prefix, 34 of class name and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AemApi.AemCreateSessionRequestBody").append(')') }
}
