/*
 * Converts BookingResponseModel to and from JSON, where both fields are nullable and have
 * defaults. fromJson records in a bit mask which keys were present. When both keys appear, it
 * calls the primary constructor. Otherwise it calls the Kotlin synthetic defaults constructor by
 * reflection, so absent fields get their declared defaults. That constructor is looked up once and
 * cached in a volatile field shared across calls.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BookingResponseModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookingResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookings", "error")

  private val nullableListOfIndividualBookingResponseModelAdapter:
      JsonAdapter<List<IndividualBookingResponseModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      IndividualBookingResponseModel::class.java), emptySet(), "bookings")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<BookingResponseModel>? = null

  public override fun fromJson(reader: JsonReader): BookingResponseModel {
    var bookings: List<IndividualBookingResponseModel>? = null
    var error: Int? = null
    // Every bit starts set, meaning "use the default". Bit 0 tracks bookings and bit 1 tracks
    // error. A bit is cleared when its key is read, even if the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookings = nullableListOfIndividualBookingResponseModelAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          error = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys turns -1 into 0xfffffffe and then into 0xfffffffc. Any other value means
    // at least one key was absent.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BookingResponseModel(
          bookings = bookings,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BookingResponseModel> = this.constructorRef ?:
          BookingResponseModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. The
      // trailing null fills the DefaultConstructorMarker parameter.
      return localConstructor.newInstance(bookings,
          error,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BookingResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookings")
    nullableListOfIndividualBookingResponseModelAdapter.toJson(writer, value_.bookings)
    writer.name("error")
    nullableIntAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BookingResponseModel").append(')')
  }
}
