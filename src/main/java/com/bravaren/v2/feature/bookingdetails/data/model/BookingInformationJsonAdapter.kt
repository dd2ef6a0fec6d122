/*
 * Moshi adapter that turns a JSON object into a BookingInformation and back. fromJson reads the
 * fields in any order into local variables. It then builds the object, failing if a required field
 * is missing. stringAdapter serves the three required fields and nullableStringAdapter the two
 * optional codes. toJson writes all five names in a fixed order.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookingInformationJsonAdapter(moshi: Moshi) : JsonAdapter<BookingInformation>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; "lastName" is at index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "internalBookingCode",
        "tourOperatorBookingCode",
        "subBookingCode",
        "lastName",
        "bookingType",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "internalBookingCode",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "tourOperatorBookingCode",
    )

    /**
     * If a name appears twice, the later value overwrites the earlier local.
     */
    override fun fromJson(reader: JsonReader): BookingInformation {
        var ibc: String? = null
        var toc: String? = null
        var sbc: String? = null
        var ln: String? = null
        var bt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field sent as JSON null fails here with unexpectedNull; a required
                // field that is absent fails only after the loop.
                0 -> ibc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("internalBookingCode", "internalBookingCode", reader)

                // The optional codes stay null whether they are absent or sent as null.
                1 -> toc = nullableStringAdapter.fromJson(reader)
                2 -> sbc = nullableStringAdapter.fromJson(reader)

                3 -> ln = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)

                4 -> bt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookingType", "bookingType", reader)

                -1 -> {
                    // A -1 result means the name matched none of the options; both the name and
                    // its value are skipped so reading continues at the next field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The missingProperty checks catch required fields that never appeared in the object.
        return BookingInformation(
            internalBookingCode = ibc ?: throw Util.missingProperty("internalBookingCode", "internalBookingCode", reader),
            tourOperatorBookingCode = toc,
            subBookingCode = sbc,
            lastName = ln ?: throw Util.missingProperty("lastName", "lastName", reader),
            bookingType = bt ?: throw Util.missingProperty("bookingType", "bookingType", reader),
        )
    }

    /**
     * A null value is rejected, and both optional names are written on every call.
     */
    override fun toJson(writer: JsonWriter, value_: BookingInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internalBookingCode")
        stringAdapter.toJson(writer, value_.internalBookingCode)
        writer.name("tourOperatorBookingCode")
        nullableStringAdapter.toJson(writer, value_.tourOperatorBookingCode)
        writer.name("subBookingCode")
        nullableStringAdapter.toJson(writer, value_.subBookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("bookingType")
        stringAdapter.toJson(writer, value_.bookingType)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(").append("BookingInformation").append(')').toString()
}
