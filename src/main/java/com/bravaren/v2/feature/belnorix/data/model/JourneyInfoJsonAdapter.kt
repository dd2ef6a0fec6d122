/*
 * Converts JourneyInfo to and from a JSON object with three required keys: an integer
 * journeyNumber and two Station values. fromJson accepts the keys in any order and skips unknown
 * ones. It builds the object only after the closing brace, once all three keys are present. toJson
 * writes them in declaration order.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * JSON Adapter for JourneyInfo
 */
class JourneyInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneyInfo>() {
    /**
     * selectName returns indexes 0, 1 and 2 for these names in order, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("journeyNumber", "departureStation", "arrivalStation")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "journeyNumber")
    /**
     * One Station adapter serves both departureStation and arrivalStation because they share a
     * type.
     */
    private val stationAdapter: JsonAdapter<Station> =
        moshi.adapter(Station::class.java, emptySet(), "departureStation")

    override fun fromJson(reader: JsonReader): JourneyInfo {
        var journeyNumber: Int? = null
        var departureStation: Station? = null
        var arrivalStation: Station? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value is read through the primitive Int adapter, so a JSON null or a
                // non-integer number fails instead of being stored.
                0 -> journeyNumber = intAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("journeyNumber", "journeyNumber", reader)
                1 -> departureStation = stationAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("departureStation", "departureStation", reader)
                2 -> arrivalStation = stationAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("arrivalStation", "arrivalStation", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws a missingProperty error. For example, an object with only
        // journeyNumber and departureStation fails on arrivalStation.
        return JourneyInfo(
            journeyNumber ?: throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
            departureStation ?: throw Util.missingProperty("departureStation", "departureStation", reader),
            arrivalStation ?: throw Util.missingProperty("arrivalStation", "arrivalStation", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: JourneyInfo?
    ) {
        // Writing requires a non-null value. Call sites that may pass null must wrap this adapter
        // in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("journeyNumber")
        intAdapter.toJson(writer, value_.journeyNumber)
        writer.name("departureStation")
        stationAdapter.toJson(writer, value_.departureStation)
        writer.name("arrivalStation")
        stationAdapter.toJson(writer, value_.arrivalStation)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 = 21 for the prefix + 11 for JourneyInfo + 1 for the parenthesis.
        return with(StringBuilder(33)) {
            append("GeneratedJsonAdapter(").append("JourneyInfo").append(')')
            toString()
        }
    }
}
