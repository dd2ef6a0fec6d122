/*
 * Reads and writes BookingRequestModel JSON through Moshi. fromJson matches each key against the
 * four-entry options table and fills local variables through a string adapter and a journey-list
 * adapter. It skips unknown keys and builds the model only once the object is closed. All four
 * fields are required, so a null value or a missing key ends in an exception. toJson writes the
 * fields back in options order.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookingRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookingRequestModel>() {

    /**
     * This order must match the indices 0 to 3 handled in fromJson.
     */
    private val options = JsonReader.Options.of("bookingCode", "lastName", "bookingType", "journeys")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bookingCode")
    /**
     * Reads a JSON array of JourneyRequestModel through that type's adapter. The list may be
     * empty, but a null list is rejected in fromJson.
     */
    private val listOfJourneyRequestModelAdapter =
        moshi.adapter<List<JourneyRequestModel>>(
            Types.newParameterizedType(List::class.java, JourneyRequestModel::class.java),
            emptySet(),
            "journeys",
        )

    override fun fromJson(reader: JsonReader): BookingRequestModel {
        reader.beginObject()
        var bookingCode: String? = null
        var lastName: String? = null
        var bookingType: String? = null
        var journeys: List<JourneyRequestModel>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, "bookingCode": null fails here with unexpectedNull, whereas an
                // omitted bookingCode gets through the loop and fails at construction below.
                0 -> bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingCode", "bookingCode", reader)
                1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                2 -> bookingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingType", "bookingType", reader)
                3 -> journeys = listOfJourneyRequestModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeys", "journeys", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported one at a time, the first one in argument order.
        return BookingRequestModel(
            bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType", reader),
            journeys = journeys ?: throw Util.missingProperty("journeys", "journeys", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BookingRequestModel?) {
        // A null model is rejected; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value.bookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("bookingType")
        stringAdapter.toJson(writer, value.bookingType)
        writer.name("journeys")
        listOfJourneyRequestModelAdapter.toJson(writer, value.journeys)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BookingRequestModel"})"
}
