/*
 * Reads and writes TravelPlanRequestBody as a JSON object with Moshi. Two delegates handle the
 * values: a non-null string adapter shared by the four required keys, and a nullable one for
 * tourOperatorBookingCode. fromJson collects values by key index, skips unknown keys and checks
 * the required keys only once the object is closed. toJson emits all five keys in declaration
 * order.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TravelPlanRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<TravelPlanRequestBody>() {
  /**
   * Index order matters: selectName returns 0 for lastname through 4 for cultureCode, matching the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastname", "bookingCode",
      "bookingType", "tourOperatorBookingCode", "cultureCode")

  /**
   * Shared by lastname, bookingCode, bookingType and cultureCode, which all have the same non-null
   * String type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lastname")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tourOperatorBookingCode")

  /**
   * The capacity of 43 is exactly 21 prefix characters, plus the 21-character class name, plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TravelPlanRequestBody").append(')') }

  /**
   * A key sent twice keeps its last value. A JSON null for any key other than
   * tourOperatorBookingCode throws at once instead of being treated as missing.
   */
  override fun fromJson(reader: JsonReader): TravelPlanRequestBody {
    var lastname: String? = null
    var bookingCode: String? = null
    var bookingType: String? = null
    var tourOperatorBookingCode: String? = null
    var cultureCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname",
            "lastname", reader)
        1 -> bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingCode",
            "bookingCode", reader)
        2 -> bookingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingType",
            "bookingType", reader)
        // An explicit null and an absent key both leave tourOperatorBookingCode null.
        3 -> tourOperatorBookingCode = nullableStringAdapter.fromJson(reader)
        4 -> cultureCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cultureCode",
            "cultureCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in constructor argument order. An empty object {} skips the loop
    // entirely and then fails on lastname, the first property checked.
    return TravelPlanRequestBody(
        lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
        bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode",
            reader),
        bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType",
            reader),
        tourOperatorBookingCode = tourOperatorBookingCode,
        cultureCode = cultureCode ?: throw Util.missingProperty("cultureCode", "cultureCode",
            reader)
    )
  }

  /**
   * A null argument throws NullPointerException instead of writing null. Unless the writer
   * serializes nulls, a null tourOperatorBookingCode leaves its key out of the output.
   */
  override fun toJson(writer: JsonWriter, value_: TravelPlanRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastname)
    writer.name("bookingCode")
    stringAdapter.toJson(writer, value_.bookingCode)
    writer.name("bookingType")
    stringAdapter.toJson(writer, value_.bookingType)
    writer.name("tourOperatorBookingCode")
    nullableStringAdapter.toJson(writer, value_.tourOperatorBookingCode)
    writer.name("cultureCode")
    stringAdapter.toJson(writer, value_.cultureCode)
    writer.endObject()
  }
}
