/*
 * Reads and writes BookingRetrievalKey as a JSON object with bookingCode, lastName and
 * bookingType, all strings handled by one shared string adapter. fromJson collects the fields by
 * key in any order. It then builds the object either directly or through a cached reflective
 * constructor that lets bookingType fall back to its declared default. toJson writes the three
 * fields in a fixed order.
 */
package com.bravaren.v2.feature.mytrips.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class BookingRetrievalKeyJsonAdapter(moshi: Moshi) : JsonAdapter<BookingRetrievalKey>() {

  /**
   * The positions here (0, 1, 2) are what selectName returns and what the when branches in
   * fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookingCode",
      "lastName", "bookingType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingCode")

  @Volatile
  private var constructorRef: Constructor<BookingRetrievalKey>? = null

  override fun fromJson(reader: JsonReader): BookingRetrievalKey {
    var bookingCode: String? = null
    var lastName: String? = null
    var bookingType: String? = null
    // All bits start set, and bit 2 is cleared once bookingType is read: with bookingType present
    // the mask ends as 0xfffffffb, without it the mask stays -1.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, while an absent key is caught later by
          // missingProperty; a repeated key keeps the last value read.
          bookingCode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookingCode", "bookingCode", reader)
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "lastName", reader)
        }
        2 -> {
          bookingType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookingType", "bookingType", reader)
          // 11111011
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The values are equal only when bookingType was read, so the plain constructor can be used
    // and the cast on bookingType cannot fail.
    if (mask == 0xfffffffb.toInt()) {
      return BookingRetrievalKey(
          bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode",
              reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
          bookingType = bookingType as String)
    } else {
      // Without bookingType, the Kotlin default-argument constructor is called with the mask,
      // whose set bit 2 makes it use the declared default; the reflective lookup is stored in
      // constructorRef for later reads.
      val localConstructor = this.constructorRef ?:
          BookingRetrievalKey::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(bookingCode ?: throw Util.missingProperty("bookingCode",
          "bookingCode", reader), lastName ?: throw Util.missingProperty("lastName", "lastName",
          reader), bookingType, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookingRetrievalKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingCode")
    stringAdapter.toJson(writer, value_.bookingCode)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("bookingType")
    stringAdapter.toJson(writer, value_.bookingType)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the built text: 21 characters of prefix, 19 of name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("BookingRetrievalKey").append(')')
  }
}
