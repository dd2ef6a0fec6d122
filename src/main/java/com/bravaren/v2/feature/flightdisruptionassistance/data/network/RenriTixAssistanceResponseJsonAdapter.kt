/*
 * Converts a RenriTixAssistanceResponse to and from one JSON object with eleven keys, one for each
 * constructor property. fromJson routes each key by its index in the options list to a Moshi
 * adapter for that property's type, and stores the result in a nullable local. Unknown keys are
 * skipped. After the object closes, every property except tourOperatorBookingCode and
 * rebookedJourney must have been set. toJson writes the eleven keys back in the same order through
 * the same adapters. Nested types such as AffectedJourney and TrackingInfo are handled entirely by
 * the adapters that Moshi supplies for them.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import renritix.RenriTixType

/**
 * Reads and writes RenriTixAssistanceResponse. tourOperatorBookingCode and rebookedJourney
 * are the only optional fields, and every other key must be present and non-null.
 */
class RenriTixAssistanceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenriTixAssistanceResponse>() {

    /**
     * The index of each name here must equal the matching branch number in fromJson. For example,
     * "nextSteps" is 9 and "trackingInfo" is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bookingType", "bookingCode", "tourOperatorBookingCode", "lastName", "cultureCode",
        "renriTixType", "affectedJourney", "rebookedJourney", "alternatives", "nextSteps",
        "trackingInfo"
    )

    /**
     * This non-null String adapter is shared by bookingType, bookingCode, lastName and
     * cultureCode. Here bookingType travels as a plain string, not as an enum.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookingType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tourOperatorBookingCode")

    private val renriTixTypeAdapter: JsonAdapter<RenriTixType> =
        moshi.adapter(RenriTixType::class.java, emptySet(), "renriTixType")

    private val affectedJourneyAdapter: JsonAdapter<AffectedJourney> =
        moshi.adapter(AffectedJourney::class.java, emptySet(), "affectedJourney")

    /**
     * rebookedJourney is the only nested object that is allowed to be null. The other nested
     * objects go through non-null adapters and error checks.
     */
    private val nullableRebookedJourneyAdapter: JsonAdapter<RebookedJourney?> =
        moshi.adapter(RebookedJourney::class.java, emptySet(), "rebookedJourney")

    private val alternativesAdapter: JsonAdapter<Alternatives> =
        moshi.adapter(Alternatives::class.java, emptySet(), "alternatives")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "nextSteps")

    private val trackingInfoAdapter: JsonAdapter<TrackingInfo> =
        moshi.adapter(TrackingInfo::class.java, emptySet(), "trackingInfo")

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "RenriTixAssistanceResponse" + ")"

    /**
     * The reading works in two phases. The loop only collects values and rejects explicit nulls
     * for required keys, and the constructor call below rejects keys that were absent. A repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RenriTixAssistanceResponse {
        var bookingType: String? = null
        var bookingCode: String? = null
        var tourOperatorBookingCode: String? = null
        var lastName: String? = null
        var cultureCode: String? = null
        var renriTixType: RenriTixType? = null
        var affectedJourney: AffectedJourney? = null
        var rebookedJourney: RebookedJourney? = null
        var alternatives: Alternatives? = null
        var nextSteps: Boolean? = null
        var trackingInfo: TrackingInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the key "renriTixType" selects index 5 and goes to renriTixTypeAdapter,
            // while a key outside the list returns -1.
            when (reader.selectName(this.options)) {
                0 ->
                    bookingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookingType", "bookingType", reader
                    )

                1 ->
                    bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookingCode", "bookingCode", reader
                    )

                2 ->
                    tourOperatorBookingCode = nullableStringAdapter.fromJson(reader)
                3 ->
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastName", "lastName", reader
                    )

                4 ->
                    cultureCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cultureCode", "cultureCode", reader
                    )

                5 ->
                    renriTixType = renriTixTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "renriTixType", "renriTixType", reader
                        )

                6 ->
                    affectedJourney = affectedJourneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "affectedJourney", "affectedJourney", reader
                    )

                // An explicit null and an absent key both leave rebookedJourney null, and neither
                // one is treated as an error.
                7 ->
                    rebookedJourney = nullableRebookedJourneyAdapter.fromJson(reader)
                8 ->
                    alternatives = alternativesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "alternatives", "alternatives", reader
                    )

                // nextSteps has no default. A JSON null for it is an error and is not read as
                // false.
                9 ->
                    nextSteps = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nextSteps", "nextSteps", reader
                    )

                10 ->
                    trackingInfo = trackingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trackingInfo", "trackingInfo", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unmatched name unread, so skipName runs first. This call
                    // then drops the value together with any nested content.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked in argument order, so the first missing one is the one
        // reported. If bookingType and trackingInfo are both absent, only bookingType is named.
        return RenriTixAssistanceResponse(
            bookingType
                ?: throw Util.missingProperty("bookingType", "bookingType", reader),
            bookingCode
                ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
            tourOperatorBookingCode,
            lastName
                ?: throw Util.missingProperty("lastName", "lastName", reader),
            cultureCode
                ?: throw Util.missingProperty("cultureCode", "cultureCode", reader),
            renriTixType
                ?: throw Util.missingProperty(
                    "renriTixType", "renriTixType", reader),
            affectedJourney
                ?: throw Util.missingProperty(
                    "affectedJourney", "affectedJourney", reader),
            rebookedJourney,
            alternatives
                ?: throw Util.missingProperty("alternatives", "alternatives", reader),
            nextSteps
                ?: throw Util.missingProperty("nextSteps", "nextSteps", reader),
            trackingInfo
                ?: throw Util.missingProperty("trackingInfo", "trackingInfo", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RenriTixAssistanceResponse?
    ) {
        // A null response object is refused here instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("bookingType")
        stringAdapter.toJson(writer, value.bookingType)
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value.bookingCode)
        writer.name("tourOperatorBookingCode")
        nullableStringAdapter.toJson(writer, value.tourOperatorBookingCode)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("cultureCode")
        stringAdapter.toJson(writer, value.cultureCode)
        writer.name("renriTixType")
        renriTixTypeAdapter.toJson(writer, value.renriTixType)
        writer.name("affectedJourney")
        affectedJourneyAdapter.toJson(writer, value.affectedJourney)
        writer.name("rebookedJourney")
        // A null rebookedJourney, like a null tourOperatorBookingCode, is written through its
        // nullable adapter as a JSON null.
        nullableRebookedJourneyAdapter.toJson(writer, value.rebookedJourney)
        writer.name("alternatives")
        alternativesAdapter.toJson(writer, value.alternatives)
        writer.name("nextSteps")
        booleanAdapter.toJson(writer, value.nextSteps)
        writer.name("trackingInfo")
        trackingInfoAdapter.toJson(writer, value.trackingInfo)
        writer.endObject()
    }
}
