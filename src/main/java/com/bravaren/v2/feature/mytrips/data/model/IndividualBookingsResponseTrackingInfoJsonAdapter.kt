/*
 * Converts IndividualBookingsResponseTrackingInfo objects to and from JSON. All five properties
 * are nullable strings served by one shared adapter. A missing key and a JSON null both leave the
 * property null, so no defaults mask or reflection is needed, and the primary constructor is
 * always used.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IndividualBookingsResponseTrackingInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<IndividualBookingsResponseTrackingInfo>() {

    /**
     * The order of these names fixes the indices 0 to 4 matched in fromJson's when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "fareType",
        "fareName",
        "fareClass",
        "fareSystem",
        "bookingType"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fareType"
    )

    /**
     * Never reports a missing property. If a key repeats, its last value wins, and keys not in
     * options are skipped together with their whole values.
     */
    override fun fromJson(reader: JsonReader): IndividualBookingsResponseTrackingInfo {
        reader.beginObject()

        var fareType: String? = null
        var fareName: String? = null
        var fareClass: String? = null
        var fareSystem: String? = null
        var bookingType: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fareType = nullableStringAdapter.fromJson(reader)
                1 -> fareName = nullableStringAdapter.fromJson(reader)
                2 -> fareClass = nullableStringAdapter.fromJson(reader)
                3 -> fareSystem = nullableStringAdapter.fromJson(reader)
                4 -> bookingType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return IndividualBookingsResponseTrackingInfo(
            fareType,
            fareName,
            fareClass,
            fareSystem,
            bookingType
        )
    }

    /**
     * Writes all five names in a fixed order on every call. A null argument throws, so nullable
     * output needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: IndividualBookingsResponseTrackingInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("fareType")
        nullableStringAdapter.toJson(writer, value_.fareType)
        writer.name("fareName")
        nullableStringAdapter.toJson(writer, value_.fareName)
        writer.name("fareClass")
        nullableStringAdapter.toJson(writer, value_.fareClass)
        writer.name("fareSystem")
        nullableStringAdapter.toJson(writer, value_.fareSystem)
        writer.name("bookingType")
        nullableStringAdapter.toJson(writer, value_.bookingType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IndividualBookingsResponseTrackingInfo)"
    }
}
