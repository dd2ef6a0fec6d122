/*
 * Moshi adapter for FlightInfoCardJson, which is an object with a single "data" key. fromJson
 * reads that key through the FlightJourneyItem adapter and skips every other key. It then builds
 * the card, failing if the key was never seen. toJson writes that same single key back.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FlightInfoCardJsonJsonAdapter(moshi: Moshi) : JsonAdapter<FlightInfoCardJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val flightJourneyItemAdapter: JsonAdapter<FlightJourneyItem> =
        moshi.adapter<FlightJourneyItem>(FlightJourneyItem::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): FlightInfoCardJson {
        var data_: FlightJourneyItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "data" key whose value is JSON null throws unexpectedNull, and the error
                // reports the property as "data_".
                0 -> data_ = flightJourneyItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "data" key at all throws missingProperty at this point.
        return FlightInfoCardJson(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    /**
     * A null card throws; only non-null values can be written.
     */
    override fun toJson(writer: JsonWriter, value_: FlightInfoCardJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        flightJourneyItemAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FlightInfoCardJson").append(')')
    }
}
