/*
 * Converts AffectedJourney to and from a JSON object keyed journeyNumber and segments. Reading
 * matches each key by index against options and hands its value to a Moshi sub-adapter built once
 * in the constructor. Presence is checked only after the whole object is read, and writing emits
 * both keys in a fixed order.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AffectedJourneyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AffectedJourney>() {

    /**
     * The index order here sets the when branches below: 0 is journeyNumber and 1 is segments.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("journeyNumber", "segments")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "journeyNumber")

    /**
     * Built from a parameterized List type, so each element is decoded by the adapter Moshi
     * resolves for AffectedSegment.
     */
    private val listOfAffectedSegmentAdapter: JsonAdapter<List<AffectedSegment>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AffectedSegment::class.java
            ),
            emptySet(),
            "segments"
        )

    override fun fromJson(reader: JsonReader): AffectedJourney {
        reader.beginObject()

        // Nullable locals let the loop tell an absent key from a present one, and a repeated key
        // overwrites the earlier value.
        var journeyNumber: Int? = null
        var segments: List<AffectedSegment>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, unlike a missing key, which fails only
                // after endObject.
                0 -> journeyNumber =
                    intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "journeyNumber",
                            "journeyNumber",
                            reader
                        )

                1 -> segments =
                    listOfAffectedSegmentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "segments",
                            "segments",
                            reader
                        )

                -1 -> {
                    // Unknown keys are skipped with their values, so
                    // {"journeyNumber":3,"x":1,"segments":[]} still decodes.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // journeyNumber is checked first, so a body missing both keys reports journeyNumber.
        return AffectedJourney(
            journeyNumber = journeyNumber
                ?: throw Util.missingProperty(
                    "journeyNumber",
                    "journeyNumber",
                    reader
                ),
            segments = segments
                ?: throw Util.missingProperty(
                    "segments",
                    "segments",
                    reader
                )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AffectedJourney?
    ) {
        // A null value cannot be written; callers that need null must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("journeyNumber")
        intAdapter.toJson(writer, value_.journeyNumber)

        writer.name("segments")
        listOfAffectedSegmentAdapter.toJson(writer, value_.segments)

        writer.endObject()
    }

    override fun toString(): String =
        buildString (37) {
            append("GeneratedJsonAdapter(")
            append("AffectedJourney")
            append(')')
        }
}
