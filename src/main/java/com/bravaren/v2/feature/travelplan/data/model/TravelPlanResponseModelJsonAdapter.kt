/*
 * Converts TravelPlanResponseModel to and from JSON with Moshi's streaming reader and writer.
 * fromJson reads the object's keys in any order into local variables and hands each value to a
 * field adapter built in the constructor. It builds the model only after endObject, once every
 * required key has been checked. toJson writes all four keys in a fixed order through the same
 * adapters.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

class TravelPlanResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TravelPlanResponseModel>() {
    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookingCode", "tourOperatorBookingCode", "lastName", "journeys")

    /**
     * bookingCode and lastName share this one non-null String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookingCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "tourOperatorBookingCode")

    private val listOfTravelPlanJourneyResponseModelAdapter: JsonAdapter<List<TravelPlanJourneyResponseModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            TravelPlanJourneyResponseModel::class.java), emptySet(), "journeys")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TravelPlanResponseModel {
        reader.beginObject()
        // Every field starts as null, so a key absent from the JSON stays null and is caught by
        // the checks after the loop.
        var bookingCode: String? = null
        var tourOperatorBookingCode: String? = null
        var lastName: String? = null
        var journeys: List<TravelPlanJourneyResponseModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here through unexpectedNull. A
                // key that never appears fails later through missingProperty.
                0 -> bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingCode",
                    "bookingCode", reader)
                // A null value and a missing key both leave tourOperatorBookingCode null, and
                // neither is an error.
                1 -> tourOperatorBookingCode = nullableStringAdapter.fromJson(reader)
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName",
                    reader)
                // A repeated key overwrites the earlier value; for example, two journeys entries
                // keep the second list.
                3 -> journeys = listOfTravelPlanJourneyResponseModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("journeys", "journeys", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next key, so
                    // unknown keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TravelPlanResponseModel(
                bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
                tourOperatorBookingCode = tourOperatorBookingCode,
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                journeys = journeys ?: throw Util.missingProperty("journeys", "journeys", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TravelPlanResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value.bookingCode)
        writer.name("tourOperatorBookingCode")
        nullableStringAdapter.toJson(writer, value.tourOperatorBookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("journeys")
        listOfTravelPlanJourneyResponseModelAdapter.toJson(writer, value.journeys)
        writer.endObject()
    }

    /**
     * The 45 passed to StringBuilder only sets its starting capacity; the result is
     * GeneratedJsonAdapter(TravelPlanResponseModel).
     */
    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("TravelPlanResponseModel").append(')').toString()
    }
}
