/*
 * Converts BookingsResponseModel to and from a JSON object with bookings, hasErrors and
 * bookingActions, passing each value to a child adapter obtained from the Moshi instance. fromJson
 * reads keys in any order and requires bookings and hasErrors. It records in a bitmask whether
 * bookingActions appeared; if it did not, a cached reflective constructor applies the empty-list
 * default. toJson writes all three keys in a fixed order.
 */
package com.bravaren.v2.feature.mytrips.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class BookingsResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookingsResponseModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("bookings", "hasErrors",
      "bookingActions")

  /**
   * Types.newParameterizedType builds List<IndividualBookingResponseModel> so that Moshi resolves
   * an adapter for the element type rather than for a raw list.
   */
  private val listOfIndividualBookingResponseModelAdapter:
      JsonAdapter<List<IndividualBookingResponseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IndividualBookingResponseModel::class.java),
      emptySet(), "bookings")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasErrors")

  private val listOfBookingActionAdapter: JsonAdapter<List<BookingAction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookingAction::class.java),
      emptySet(), "bookingActions")

  /**
   * Filled lazily on the first read that lacks bookingActions; volatile makes the stored
   * constructor visible to other threads using this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<BookingsResponseModel>? = null

  override fun fromJson(reader: JsonReader): BookingsResponseModel {
    var bookings: List<IndividualBookingResponseModel>? = null
    var hasErrors: Boolean? = null
    var bookingActions: List<BookingAction>? = null
    // Bit 2 stands for bookingActions, the only parameter with a default, and is cleared once that
    // key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws at once instead of being stored.
          bookings = listOfIndividualBookingResponseModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookings", "bookings", reader)
        }
        1 -> {
          hasErrors = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasErrors",
              "hasErrors", reader)
        }
        2 -> {
          bookingActions = listOfBookingActionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookingActions", "bookingActions", reader)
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
    // Example: {"bookings":[],"hasErrors":false,"bookingActions":[]} ends with mask 0xfffffffb and
    // takes this direct path, while leaving out bookingActions keeps the mask at -1 and goes to
    // the else branch.
    if (mask == 0xfffffffb.toInt()) {
      return BookingsResponseModel(
          bookings = bookings ?: throw Util.missingProperty("bookings", "bookings", reader),
          hasErrors = hasErrors ?: throw Util.missingProperty("hasErrors", "hasErrors", reader),
          bookingActions = bookingActions as List<BookingAction>)
    } else {
      // The default-argument constructor takes the three values plus the mask and a marker;
      // passing null for an unread bookingActions works because the set bit makes it use listOf()
      // instead.
      val localConstructor = this.constructorRef ?:
          BookingsResponseModel::class.java.getDeclaredConstructor(List::class.java,
              Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(bookings ?: throw Util.missingProperty("bookings",
          "bookings", reader), hasErrors ?: throw Util.missingProperty("hasErrors", "hasErrors",
          reader), bookingActions, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookingsResponseModel?) {
    // A null value is rejected outright, so a caller writing nullable data needs the nullSafe
    // wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookings")
    listOfIndividualBookingResponseModelAdapter.toJson(writer, value_.bookings)
    writer.name("hasErrors")
    booleanAdapter.toJson(writer, value_.hasErrors)
    writer.name("bookingActions")
    listOfBookingActionAdapter.toJson(writer, value_.bookingActions)
    writer.endObject()
  }

  /**
   * 43 matches the built string's length: 21 characters of prefix, 21 of name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("BookingsResponseModel").append(')')
  }
}
