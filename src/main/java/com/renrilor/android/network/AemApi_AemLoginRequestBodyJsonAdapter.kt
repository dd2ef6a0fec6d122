/*
 * Converts AemApi.AemLoginRequestBody to and from a JSON object of five string members through one
 * shared String adapter. fromJson records in mask0 which of the three defaulted parameters
 * (accountType, referrerUrl and locale) appeared. It calls the constructor directly if all three
 * did, and otherwise uses the cached reflective defaults constructor. toJson writes all five
 * members back in a fixed order.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AemApi_AemLoginRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<AemApi.AemLoginRequestBody>() {
  /**
   * The order must match the when branches in fromJson, since selectName returns the matched index
   * or -1 for unknown names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountType", "username",
      "password", "referrerUrl", "locale")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accountType")

  /**
   * Filled the first time an object lacks a defaulted member, and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<AemApi.AemLoginRequestBody>? = null

  /**
   * Only username and password are required, and leaving either out throws after the object is
   * read; a JSON null for any member throws at once.
   */
  public override fun fromJson(reader: JsonReader): AemApi.AemLoginRequestBody {
    var accountType: String? = null
    var username: String? = null
    var password: String? = null
    var referrerUrl: String? = null
    var locale: String? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accountType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("accountType", "accountType", reader)
          // Bit 0 stands for accountType, the first constructor parameter; referrerUrl and locale
          // below clear bits 3 and 4.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> username = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("username", "username", reader)
        2 -> password = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("password", "password", reader)
        3 -> {
          referrerUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("referrerUrl", "referrerUrl", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing 0x1, 0x8 and 0x10 from -1 gives -1 - 1 - 8 - 16 = -26, which is reached only when
    // all three defaulted members were read.
    if (mask0 == -26) {
      // All parameters with defaults are set, invoke the constructor directly.
      return AemApi.AemLoginRequestBody(
          accountType = accountType as String,
          username = username ?: throw Util.missingProperty("username", "username", reader),
          password = password ?: throw Util.missingProperty("password", "password", reader),
          referrerUrl = referrerUrl as String,
          locale = locale as String
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<AemApi.AemLoginRequestBody> =
          this.constructorRef ?: AemApi.AemLoginRequestBody::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 make the constructor use defaults in place of the nulls passed; for
      // example, reading only locale gives -17, so accountType and referrerUrl take their
      // defaults.
      return localConstructor.newInstance(
          accountType,
          username ?: throw Util.missingProperty("username", "username", reader),
          password ?: throw Util.missingProperty("password", "password", reader),
          referrerUrl,
          locale,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null is rejected, and values that came from defaults are written like any other.
   */
  public override fun toJson(writer: JsonWriter, value_: AemApi.AemLoginRequestBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountType")
    stringAdapter.toJson(writer, value_.accountType)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("referrerUrl")
    stringAdapter.toJson(writer, value_.referrerUrl)
    writer.name("locale")
    stringAdapter.toJson(writer, value_.locale)
    writer.endObject()
  }

  /**
   * 48 is the exact result length: 21 characters of prefix, 26 of class name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AemApi.AemLoginRequestBody").append(')') }
}
