/*
 * Maps JourneyRequestModel to and from a JSON object with two timestamp keys. One OffsetDateTime
 * adapter from the supplied Moshi serves both fields, so the timestamp format is whatever that
 * Moshi's OffsetDateTime adapter produces. fromJson holds each field in a nullable local while
 * scanning keys, then requires both. toJson writes departure first, then arrival.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.OffsetDateTime

class JourneyRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<JourneyRequestModel>() {
    /**
     * The index order here drives the branches below: 0 is departure, 1 is arrival, and -1 is any
     * unrecognised key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scheduledDepartureDateTime",
        "scheduledArrivalDateTime")

    /**
     * The field name passed here only labels lookup errors; the same adapter also serves the
     * arrival field.
     */
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "scheduledDepartureDateTime")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("JourneyRequestModel").append(')') }

    override fun fromJson(reader: JsonReader): JourneyRequestModel {
        var scheduledDepartureDateTime: OffsetDateTime? = null
        var scheduledArrivalDateTime: OffsetDateTime? = null
        reader.beginObject()
        // Keys may arrive in either order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    scheduledDepartureDateTime = offsetDateTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("scheduledDepartureDateTime",
                            "scheduledDepartureDateTime", reader)
                1 ->
                    scheduledArrivalDateTime = offsetDateTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("scheduledArrivalDateTime",
                            "scheduledArrivalDateTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value drops the whole unknown entry, nested objects
                    // or arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JourneyRequestModel(
            scheduledDepartureDateTime = scheduledDepartureDateTime ?: throw
                Util.missingProperty("scheduledDepartureDateTime", "scheduledDepartureDateTime",
                    reader),
            scheduledArrivalDateTime = scheduledArrivalDateTime ?: throw
                Util.missingProperty("scheduledArrivalDateTime", "scheduledArrivalDateTime",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: JourneyRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scheduledDepartureDateTime")
        offsetDateTimeAdapter.toJson(writer, value.scheduledDepartureDateTime)
        writer.name("scheduledArrivalDateTime")
        offsetDateTimeAdapter.toJson(writer, value.scheduledArrivalDateTime)
        writer.endObject()
    }
}
