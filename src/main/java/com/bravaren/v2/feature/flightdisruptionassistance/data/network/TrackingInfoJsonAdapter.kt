/*
 * Converts TrackingInfo to and from a JSON object whose three keys are all optional strings, with
 * one nullable String adapter reading and writing every value. Unlike RebookedSegmentJsonAdapter
 * and StationJsonAdapter, it never throws for an absent or null key. An empty object {} therefore
 * yields a TrackingInfo with all three fields null.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TrackingInfo>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("opsPeriod", "journeyStatusDetails", "availableOptions")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(),
            "opsPeriod")

    override fun fromJson(reader: JsonReader): TrackingInfo {
        var opsPeriod: String? = null
        var journeyStatusDetails: String? = null
        var availableOptions: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index of the key in options picks the branch: 0 is opsPeriod, 1 is
            // journeyStatusDetails and 2 is availableOptions. An explicit JSON null simply stores
            // null.
            when (reader.selectName(options)) {
                0 -> opsPeriod = nullableStringAdapter.fromJson(reader)
                1 -> journeyStatusDetails = nullableStringAdapter.fromJson(reader)
                2 -> availableOptions = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For an unmatched key, drop the key and its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TrackingInfo(opsPeriod, journeyStatusDetails, availableOptions)
    }

    override fun toJson(writer: JsonWriter, value_: TrackingInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still passed to the writer. With Moshi's default of serializeNulls off,
        // such a key is left out of the output.
        writer.beginObject()
        writer.name("opsPeriod")
        nullableStringAdapter.toJson(writer, value_.opsPeriod)
        writer.name("journeyStatusDetails")
        nullableStringAdapter.toJson(writer, value_.journeyStatusDetails)
        writer.name("availableOptions")
        nullableStringAdapter.toJson(writer, value_.availableOptions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TrackingInfo" + ")"
    }
}
