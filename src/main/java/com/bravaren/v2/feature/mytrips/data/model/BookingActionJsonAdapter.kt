/*
 * Reads and writes BookingAction as a JSON object with three required fields. fromJson matches
 * each name against an options table whose order sets the when-branch index. It stores values in
 * nullable locals, skips unknown names, and builds the object only after endObject, so any absent
 * field fails with a missing-property error. toJson emits all three fields in a fixed order, using
 * adapters fetched once from the supplied Moshi.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BookingActionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookingAction>() {
  /**
   * The index order here fixes the branch numbers below: bookingCode is 0, lastName 1 and action
   * 2. Reordering these entries without changing the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookingCode", "lastName",
      "action")

  /**
   * One string adapter serves both bookingCode and lastName. The last argument is a field name
   * that Moshi uses when reporting a failed lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingCode")

  private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(),
      "action")

  public override fun fromJson(reader: JsonReader): BookingAction {
    var bookingCode: String? = null
    var lastname: String? = null
    var action: Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .unexpectedNull() if it was explicitly null (reader.peek() was NULL).
          bookingCode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookingCode", "bookingCode", reader)
        }
        1 -> {
          // .unexpectedNull() if it was explicitly null (reader.peek() was NULL).
          lastname = stringAdapter.fromJson(reader) ?: throw
              // The error names both the Kotlin property lastname and the JSON key lastName,
              // because the two differ in case.
              Util.unexpectedNull("lastname", "lastName", reader)
        }
        2 -> {
          // .unexpectedNull() if it was explicitly null (reader.peek() was NULL).
          action = actionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("action", "action", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BookingAction(
        bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode",
            reader),
        lastname = lastname ?: throw Util.missingProperty("lastname", "lastName", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BookingAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingCode")
    stringAdapter.toJson(writer, value_.bookingCode)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastname)
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BookingAction").append(')')
  }
}
