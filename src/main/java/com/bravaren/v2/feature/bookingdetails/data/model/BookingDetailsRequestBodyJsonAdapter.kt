/*
 * Converts BookingDetailsRequestBody to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object once, collecting each value into a local, and builds the body only
 * after the object ends; toJson writes the four keys in a fixed order through the one shared
 * String adapter. A null value or an absent key fails with Moshi's JsonDataException naming the
 * key and the reader's path.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes BookingDetailsRequestBody as a JSON object of four required strings.
 */
class BookingDetailsRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BookingDetailsRequestBody>() {
    /**
     * Each name's index here is its branch number in fromJson's when, so reordering the names
     * means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookingType", "bookingCode",
            "lastName", "cultureCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "bookingType")

    override fun fromJson(reader: JsonReader): BookingDetailsRequestBody {
        var bookingType: String? = null
        var bookingCode: String? = null
        var lastName: String? = null
        var cultureCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index of a known key, e.g. 1 for "bookingCode", and -1
            // for any other key.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once instead of counting as an absent key.
                0 -> bookingType = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookingType", "bookingType", reader)
                1 -> bookingCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookingCode", "bookingCode", reader)
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("lastName", "lastName", reader)
                3 -> cultureCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cultureCode", "cultureCode", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields do not
                    // stop the reading.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here; a key given twice keeps its last value.
        return BookingDetailsRequestBody(
                bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType", reader),
                bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                cultureCode = cultureCode ?: throw Util.missingProperty("cultureCode", "cultureCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BookingDetailsRequestBody?) {
        if (value_ == null) {
            // Wrapping this adapter with nullSafe() makes a null value write as JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingType")
        stringAdapter.toJson(writer, value_.bookingType)
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value_.bookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("cultureCode")
        stringAdapter.toJson(writer, value_.cultureCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookingDetailsRequestBody)"
}
