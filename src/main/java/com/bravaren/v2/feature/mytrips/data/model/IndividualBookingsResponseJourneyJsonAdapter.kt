/*
 * Converts one journey of an individual-bookings response between JSON and
 * IndividualBookingsResponseJourney with Moshi, handing each field to a per-type adapter fetched
 * from the Moshi instance when the adapter is built. fromJson reads keys in any order and records
 * in a bit mask which optional fields appeared. It then builds the object with the primary
 * constructor when every optional field was present, and otherwise with a cached reflective
 * constructor that supplies defaults. journeyStatus and journeyNumber are required, so a JSON null
 * or a missing key for either raises an error. toJson writes all thirteen keys in one fixed order.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import java.time.OffsetDateTime

class IndividualBookingsResponseJourneyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IndividualBookingsResponseJourney>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order. Several JSON names differ from the property names: "departureDate"
     * fills departureDateTime and "departureDateUTC" fills departureDateTimeUTC.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkInInfo",
        "systemType", "departureDate", "arrivalDate", "departureDateUTC", "arrivalDateUTC",
        "travelTime", "intercontJourney", "boardingPassInfo", "segments", "journeyStatus",
        "confirmationId", "journeyNumber")

    private val nullableIndividualBookingsResponseCheckInInfoAdapter:
    JsonAdapter<IndividualBookingsResponseCheckInInfo?> = moshi.adapter(
        IndividualBookingsResponseCheckInInfo::class.java, emptySet(),
        "checkInInfo")

    /**
     * One instance serves systemType, travelTime and confirmationId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "systemType")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "departureDateTime")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "departureDateTimeUTC")

    /**
     * The boxed Boolean type is requested so that the decoded value may be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "intercontJourney")

    private val nullableBoardingPassInfoAdapter: JsonAdapter<BoardingPassInfo?> =
        moshi.adapter(BoardingPassInfo::class.java, emptySet(), "boardingPassInfo")

    /**
     * Types.newParameterizedType gives Moshi the element type, so each array entry is decoded as
     * an IndividualBookingsResponseSegment.
     */
    private val nullableListOfIndividualBookingsResponseSegmentAdapter:
    JsonAdapter<List<IndividualBookingsResponseSegment>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            IndividualBookingsResponseSegment::class.java), emptySet(), "segments")

    /**
     * Unlike nullableStringAdapter this is typed non-null, and fromJson still checks its result
     * and rejects a null journeyStatus.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "journeyStatus")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "journeyNumber")

    @Volatile
    private var constructorRef: Constructor<IndividualBookingsResponseJourney>? = null

    override fun fromJson(reader: JsonReader): IndividualBookingsResponseJourney {
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        var checkInInfo: IndividualBookingsResponseCheckInInfo? = null
        var systemType: String? = null
        var departureDateTime: LocalDateTime? = null
        var arrivalDateTime:LocalDateTime?  = null
        var departureDateTimeUTC: OffsetDateTime? = null
        var arrivalDateTimeUTC: OffsetDateTime? = null
        var travelTime: String? = null
        var intercontJourney: Boolean? = null
        var boardingPassInfo:BoardingPassInfo?  = null
        var segments: List<IndividualBookingsResponseSegment>? = null
        var journeyStatus: String? = null
        var confirmationId: String? = null
        // journeyStatus and journeyNumber are nullable locals only so that "not yet seen" can be
        // told apart. Both are null-checked before construction.
        var journeyNumber: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. Mask bits are
            // only ever cleared.
            when (reader.selectName(options)) {
                 -1 -> {
                     //Unknown name, skip it.
                     reader.skipName()
                     reader.skipValue()
                 }
                0 -> {
                    checkInInfo = nullableIndividualBookingsResponseCheckInInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    systemType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    departureDateTime = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    arrivalDateTime = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    departureDateTimeUTC = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    arrivalDateTimeUTC = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    travelTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    intercontJourney = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    boardingPassInfo = nullableBoardingPassInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    segments = nullableListOfIndividualBookingsResponseSegmentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    journeyStatus = stringAdapter.fromJson(reader)
                    // A JSON null for this field fails at once with unexpectedNull. No mask bit is
                    // cleared for it, because the null checks below stand in for presence
                    // tracking.
                    if (journeyStatus == null) throw Util.unexpectedNull("journeyStatus",
                        "journeyStatus", reader)
                }

                11 -> {
                    confirmationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    journeyNumber = intAdapter.fromJson(reader)
                    if (journeyNumber == null) throw Util.unexpectedNull("journeyNumber",
                        "journeyNumber", reader)
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used.
        if (mask0 == -3072) {
            // This check is needed even when the mask matches, because an absent required key
            // never throws inside the loop.
            if (journeyStatus == null) throw Util.missingProperty("journeyStatus", "journeyStatus", reader)
            if (journeyNumber == null) throw Util.missingProperty("journeyNumber", "journeyNumber", reader)
            return IndividualBookingsResponseJourney(
                checkInInfo, systemType, departureDateTime,
                arrivalDateTime, departureDateTimeUTC, arrivalDateTimeUTC, travelTime,
                intercontJourney, boardingPassInfo, segments, journeyStatus, confirmationId,
                journeyNumber)
        }
        // Otherwise the synthetic constructor fills in the defaults of the missing properties.
        val localConstructor: Constructor<IndividualBookingsResponseJourney> = this.constructorRef
            ?: IndividualBookingsResponseJourney::class.java.getDeclaredConstructor(
                IndividualBookingsResponseCheckInInfo::class.java, String::class.java,
                LocalDateTime::class.java, LocalDateTime::class.java, OffsetDateTime::class.java,
                OffsetDateTime::class.java, String::class.java, Boolean::class.javaObjectType,
                BoardingPassInfo::class.java, List::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0 is passed so that the constructor substitutes defaults for the properties whose
        // bits are still set, and the trailing null fills the marker slot. The required values are
        // null-checked here as well, because this path skips the checks above.
        return localConstructor.newInstance(
            checkInInfo, systemType, departureDateTime,
            arrivalDateTime, departureDateTimeUTC, arrivalDateTimeUTC, travelTime,
            intercontJourney, boardingPassInfo, segments,
            journeyStatus ?: throw Util.missingProperty("journeyStatus", "journeyStatus", reader),
            confirmationId,
            journeyNumber ?: throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: IndividualBookingsResponseJourney?) {
        // Fails fast on null; wrapping the adapter with nullSafe() lets callers write a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in the same order as options. Null-valued entries are emitted or
        // dropped according to the writer's serializeNulls setting.
        writer.name("checkInInfo")
        nullableIndividualBookingsResponseCheckInInfoAdapter.toJson(writer, value_.checkInInfo)
        writer.name("systemType")
        nullableStringAdapter.toJson(writer, value_.systemType)
        writer.name("departureDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.departureDateTime)
        writer.name("arrivalDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.arrivalDateTime)
        writer.name("departureDateUTC")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.departureDateTimeUTC)
        writer.name("arrivalDateUTC")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.arrivalDateTimeUTC)
        writer.name("travelTime")
        nullableStringAdapter.toJson(writer, value_.travelTime)
        writer.name("intercontJourney")
        nullableBooleanAdapter.toJson(writer, value_.intercontJourney)
        writer.name("boardingPassInfo")
        nullableBoardingPassInfoAdapter.toJson(writer, value_.boardingPassInfo)
        writer.name("segments")
        nullableListOfIndividualBookingsResponseSegmentAdapter.toJson(writer, value_.segments)
        writer.name("journeyStatus")
        stringAdapter.toJson(writer, value_.journeyStatus)
        writer.name("confirmationId")
        nullableStringAdapter.toJson(writer, value_.confirmationId)
        writer.name("journeyNumber")
        intAdapter.toJson(writer, value_.journeyNumber)
        writer.endObject()
    }

    /**
     * Capacity 55 is only a size hint; the result is
     * "GeneratedJsonAdapter(IndividualBookingsResponseJourney)".
     */
    override fun toString(): String =
        StringBuilder(55)
            .append("GeneratedJsonAdapter(")
            .append("IndividualBookingsResponseJourney")
            .append(')')
            .toString();


}
