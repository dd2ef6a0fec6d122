/*
 * Converts BelnoRixRequest to and from a JSON object with Moshi, reading keys in any order and
 * writing them in a fixed order. The string, nullable string and int adapters are fetched from
 * Moshi once at construction and reused by both directions. Reading gathers each field into a
 * nullable local and builds the object only after the closing brace, so required keys are checked
 * once the whole object has been seen.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BelnoRixRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BelnoRixRequest>() {
    /**
     * Order is significant: selectName returns a key's position in this list, so "lastName" yields
     * 3, and the when branches in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookingType",
        "bookingCode",
        "tourOperatorBookingCode",
        "lastName",
        "cultureCode",
        "journeyNumber")

    /**
     * Shared by all four required string fields, although it is requested under the first one's
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bookingType")

    /**
     * Same String type as stringAdapter, kept separate because tourOperatorBookingCode is the only
     * field where a JSON null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tourOperatorBookingCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "journeyNumber")

    override fun fromJson(reader: JsonReader): BelnoRixRequest {
        var bookingType: String? = null
        var bookingCode: String? = null
        var tourOperatorBookingCode: String? = null
        var lastName: String? = null
        var cultureCode: String? = null
        // Boxed Int so that a missing journeyNumber stays null and can be told apart from a real
        // 0.
        var journeyNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null for a
            // required key fails here with unexpectedNull rather than later.
            when (reader.selectName(options)) {
                0 -> bookingType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("bookingType", "bookingType", reader)

                1 -> bookingCode = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("bookingCode", "bookingCode", reader)

                2 -> tourOperatorBookingCode = nullableStringAdapter.fromJson(reader)
                3 -> lastName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("lastName", "lastName", reader)

                4 -> cultureCode = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("cultureCode", "cultureCode", reader)

                5 -> journeyNumber = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("journeyNumber", "journeyNumber", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared are still null here and raise missingProperty;
        // tourOperatorBookingCode passes through as null when absent.
        return BelnoRixRequest(
            bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType",
                reader),
            bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode",
                reader),
            tourOperatorBookingCode = tourOperatorBookingCode,
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            cultureCode = cultureCode ?: throw Util.missingProperty("cultureCode", "cultureCode",
                reader),
            journeyNumber = journeyNumber ?: throw Util.missingProperty("journeyNumber",
                "journeyNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BelnoRixRequest?) {
        // Null input is rejected because this adapter always writes an object; callers wanting
        // null output wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingType")
        stringAdapter.toJson(writer, value.bookingType)
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value.bookingCode)
        writer.name("tourOperatorBookingCode")
        nullableStringAdapter.toJson(writer, value.tourOperatorBookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("cultureCode")
        stringAdapter.toJson(writer, value.cultureCode)
        writer.name("journeyNumber")
        intAdapter.toJson(writer, value.journeyNumber)
        writer.endObject()
    }

    /**
     * Capacity 44: the 21-character prefix, 22 for BelnoRixRequest, and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BelnoRixRequest").append(')')
    }
}
