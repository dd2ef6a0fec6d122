/*
 * Converts a RenriTixAssistanceRequest to and from a flat JSON object whose keys match its six
 * property names. fromJson reads each known key into a nullable local through a per-type Moshi
 * adapter and skips any unknown key. Once the object is closed, it builds the request and fails on
 * any required key that was never seen. toJson writes all six keys in a fixed order and uses the
 * same adapters, so the wire shape is the same in both directions.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import renritix.BookingType2

/**
 * Reads and writes RenriTixAssistanceRequest as one JSON object. Every field is required
 * in both directions except tourOperatorBookingCode.
 */
class RenriTixAssistanceRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenriTixAssistanceRequest>() {

    /**
     * Each position in this list is the index that selectName returns, and the when branches in
     * fromJson depend on it. Reordering or inserting a name here means renumbering those branches
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bookingCode", "tourOperatorBookingCode", "lastName", "bookingType", "journeyNumber",
        "cultureCode"
    )

    /**
     * One non-null String adapter serves bookingCode, lastName and cultureCode, both when reading
     * and when writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookingCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tourOperatorBookingCode")

    private val bookingTypeAdapter: JsonAdapter<BookingType2> =
        moshi.adapter(BookingType2::class.java, emptySet(), "bookingType")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "journeyNumber")

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "RenriTixAssistanceRequest" + ")"

    /**
     * A key that appears twice is simply overwritten, so the last value wins. A key that never
     * appears leaves its local null, and that is only caught after endObject.
     */
    override fun fromJson(reader: JsonReader): RenriTixAssistanceRequest {
        var bookingCode: String? = null
        var tourOperatorBookingCode: String? = null
        var lastName: String? = null
        var bookingType: BookingType2? = null
        var journeyNumber: Int? = null
        var cultureCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "journeyNumber" selects index 4 and is read as an Int, while
            // "seatNumber" gives -1 and is skipped.
            when (reader.selectName(this.options)) {
                0 ->
                    bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookingCode", "bookingCode", reader
                    )

                // An absent key and an explicit JSON null both leave this property null, and
                // neither one raises an error.
                1 ->
                    tourOperatorBookingCode = nullableStringAdapter.fromJson(reader)
                2 ->
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastName", "lastName", reader
                    )

                3 ->
                    bookingType = bookingTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookingType", "bookingType", reader
                    )

                4 ->
                    journeyNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "journeyNumber", "journeyNumber", reader
                    )

                5 ->
                    cultureCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cultureCode", "cultureCode", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On a miss, selectName does not consume the name, so skipName has to come
                    // first. This call then discards the whole value, including any nested object
                    // or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required properties are checked in constructor argument order. If both
        // bookingCode and lastName are absent, the error names bookingCode.
        return RenriTixAssistanceRequest(
            bookingCode
                ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
            tourOperatorBookingCode,
            lastName
                ?: throw Util.missingProperty("lastName", "lastName", reader),
            bookingType
                ?: throw Util.missingProperty("bookingType", "bookingType", reader),
            journeyNumber
                ?: throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
            cultureCode
                ?: throw Util.missingProperty("cultureCode", "cultureCode", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RenriTixAssistanceRequest?
    ) {
        // A null request is rejected here instead of being written as a JSON null. Callers that
        // need nulls must wrap the adapter.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The keys are written in the same order as the options list. tourOperatorBookingCode is
        // written through the nullable adapter, so a null value is written as a JSON null.
        writer.beginObject()
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value.bookingCode)
        writer.name("tourOperatorBookingCode")
        nullableStringAdapter.toJson(writer, value.tourOperatorBookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("bookingType")
        bookingTypeAdapter.toJson(writer, value.bookingType)
        writer.name("journeyNumber")
        intAdapter.toJson(writer, value.journeyNumber)
        writer.name("cultureCode")
        stringAdapter.toJson(writer, value.cultureCode)
        writer.endObject()
    }
}
