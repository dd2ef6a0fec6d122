/*
 * Converts between JSON objects and AffectedSegment values with Moshi, using thirteen fixed keys.
 * The constructor gets one delegate adapter per value type from the given Moshi instance, and
 * fromJson and toJson send every field through those delegates. fromJson reads the keys in any
 * order into local variables and skips keys it does not recognise. It builds the segment only
 * after the object closes, so a missing required key is reported at that point. toJson writes
 * every key name in one fixed order, including the four nullable rescheduled times.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.time.OffsetDateTime

/**
 * An instance keeps no per-call state, only the delegates resolved here, so it can be reused for
 * any number of reads and writes.
 */
class AffectedSegmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AffectedSegment>() {
    /**
     * The position of each name is what selectName returns, and it must match the when branches in
     * fromJson: 0 is segmentNumber and 12 is operator, so inserting or reordering a name shifts
     * every later branch.
     */
    private val options = JsonReader.Options.of("segmentNumber", "originalDepartureDateTimeAtStation", "originalDepartureDateTime", "originalArrivalDateTimeAtStation", "originalArrivalDateTime", "newDepartureDateTimeAtStation", "newDepartureDateTime", "newArrivalDateTimeAtStation", "newArrivalDateTime", "departureStation", "arrivalStation", "flightStatus", "operator")

    /**
     * The third argument gives Moshi the field name for lookup and error messages, but the
     * delegate is not tied to that field; localDateTimeAdapter, for example, serves both original
     * local times.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "segmentNumber")
    /**
     * Used for originalDepartureDateTimeAtStation and originalArrivalDateTimeAtStation; the read
     * branches treat a null result from it as an error.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(
            LocalDateTime::class.java,
            emptySet(),
            "originalDepartureDateTimeAtStation",
        )

    /**
     * Shared by originalDepartureDateTime and originalArrivalDateTime, with the same null-is-error
     * handling in fromJson.
     */
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(
            OffsetDateTime::class.java,
            emptySet(),
            "originalDepartureDateTime",
        )

    /**
     * Resolved for the same LocalDateTime type but declared nullable, so the rescheduled local
     * times may come back null without failing the read.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
        moshi.adapter(
            LocalDateTime::class.java,
            emptySet(),
            "newDepartureDateTimeAtStation",
        )

    /**
     * The nullable counterpart for the two rescheduled offset times.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(
            OffsetDateTime::class.java,
            emptySet(),
            "newDepartureDateTime",
        )

    /**
     * Shared by departureStation and arrivalStation.
     */
    private val stationAdapter: JsonAdapter<Station> = moshi.adapter(Station::class.java, emptySet(), "departureStation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "flightStatus")

    private val operatorAdapter: JsonAdapter<Operator> = moshi.adapter(Operator::class.java, emptySet(), "operator")

    /**
     * Every field starts as null, so after the loop a null means the key never appeared (for
     * required fields) or was absent or null (for the four new* times); for example, an object
     * without "operator" reads through the loop without error, and missingProperty then throws
     * when the segment is built.
     */
    override fun fromJson(reader: JsonReader): AffectedSegment {
        var segmentNumber: Int? = null
        var originalDepartureDateTimeAtStation: LocalDateTime? = null
        var originalDepartureDateTime: OffsetDateTime? = null
        var originalArrivalDateTimeAtStation: LocalDateTime? = null
        var originalArrivalDateTime: OffsetDateTime? = null
        var newDepartureDateTimeAtStation: LocalDateTime? = null
        var newDepartureDateTime: OffsetDateTime? = null
        var newArrivalDateTimeAtStation: LocalDateTime? = null
        var newArrivalDateTime: OffsetDateTime? = null
        var departureStation: Station? = null
        var arrivalStation: Station? = null
        var flightStatus: String? = null
        var operator: Operator? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier, so the last occurrence wins.
            when (reader.selectName(options)) {
                // A required field fails here as soon as its delegate yields null, so an explicit
                // JSON null raises unexpectedNull at once instead of missingProperty later.
                0 ->
                    segmentNumber =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("segmentNumber", "segmentNumber", reader)

                1 ->
                    originalDepartureDateTimeAtStation =
                        localDateTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalDepartureDateTimeAtStation", "originalDepartureDateTimeAtStation", reader)

                2 ->
                    originalDepartureDateTime =
                        offsetDateTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalDepartureDateTime", "originalDepartureDateTime", reader)

                3 ->
                    originalArrivalDateTimeAtStation =
                        localDateTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalArrivalDateTimeAtStation", "originalArrivalDateTimeAtStation", reader)

                4 ->
                    originalArrivalDateTime =
                        offsetDateTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalArrivalDateTime", "originalArrivalDateTime", reader)

                // The four rescheduled times keep whatever the nullable delegate returns, so a
                // JSON null and a missing key both leave them null in the result.
                5 -> newDepartureDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)

                6 -> newDepartureDateTime = nullableOffsetDateTimeAdapter.fromJson(reader)

                7 -> newArrivalDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)

                8 -> newArrivalDateTime = nullableOffsetDateTimeAdapter.fromJson(reader)

                9 ->
                    departureStation =
                        stationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("departureStation", "departureStation", reader)

                10 ->
                    arrivalStation =
                        stationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("arrivalStation", "arrivalStation", reader)

                11 ->
                    flightStatus =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("flightStatus", "flightStatus", reader)

                12 ->
                    operator =
                        operatorAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operator_", "operator", reader)

                -1 -> {
                    // selectName returned -1 for an unrecognised key. The name must be consumed
                    // before the value so that the whole pair, including any nested object or
                    // array, is passed over.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object first means the required-field checks below run only after the entire
        // object has been consumed.
        reader.endObject()
        // The Elvis throws catch required keys that never appeared; the new* times pass through
        // unchecked.
        return AffectedSegment(
            segmentNumber = segmentNumber ?: throw Util.missingProperty("segmentNumber", "segmentNumber", reader),
            originalDepartureDateTimeAtStation = originalDepartureDateTimeAtStation ?: throw Util.missingProperty("originalDepartureDateTimeAtStation", "originalDepartureDateTimeAtStation", reader),
            originalDepartureDateTime = originalDepartureDateTime ?: throw Util.missingProperty("originalDepartureDateTime", "originalDepartureDateTime", reader),
            originalArrivalDateTimeAtStation = originalArrivalDateTimeAtStation ?: throw Util.missingProperty("originalArrivalDateTimeAtStation", "originalArrivalDateTimeAtStation", reader),
            originalArrivalDateTime = originalArrivalDateTime ?: throw Util.missingProperty("originalArrivalDateTime", "originalArrivalDateTime", reader),
            newDepartureDateTimeAtStation = newDepartureDateTimeAtStation,
            newDepartureDateTime = newDepartureDateTime,
            newArrivalDateTimeAtStation = newArrivalDateTimeAtStation,
            newArrivalDateTime = newArrivalDateTime,
            departureStation = departureStation ?: throw Util.missingProperty("departureStation", "departureStation", reader),
            arrivalStation = arrivalStation ?: throw Util.missingProperty("arrivalStation", "arrivalStation", reader),
            flightStatus = flightStatus ?: throw Util.missingProperty("flightStatus", "flightStatus", reader),
            operator = operator ?: throw Util.missingProperty("operator_", "operator", reader),
        )
    }

    /**
     * The key names written here match the options list, so fromJson can read a written segment
     * back.
     */
    override fun toJson(
        writer: JsonWriter,
        value: AffectedSegment?,
    ) {
        // A null segment is rejected outright; as the message says, the adapter has to be wrapped
        // with nullSafe() to accept null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call is followed by exactly one value written by the matching delegate, which
        // keeps the name/value pairing the writer expects.
        writer.beginObject()
        writer.name("segmentNumber")
        intAdapter.toJson(writer, value.segmentNumber)
        writer.name("originalDepartureDateTimeAtStation")
        localDateTimeAdapter.toJson(writer, value.originalDepartureDateTimeAtStation)
        writer.name("originalDepartureDateTime")
        offsetDateTimeAdapter.toJson(writer, value.originalDepartureDateTime)
        writer.name("originalArrivalDateTimeAtStation")
        localDateTimeAdapter.toJson(writer, value.originalArrivalDateTimeAtStation)
        writer.name("originalArrivalDateTime")
        offsetDateTimeAdapter.toJson(writer, value.originalArrivalDateTime)
        writer.name("newDepartureDateTimeAtStation")
        nullableLocalDateTimeAdapter.toJson(writer, value.newDepartureDateTimeAtStation)
        writer.name("newDepartureDateTime")
        nullableOffsetDateTimeAdapter.toJson(writer, value.newDepartureDateTime)
        writer.name("newArrivalDateTimeAtStation")
        nullableLocalDateTimeAdapter.toJson(writer, value.newArrivalDateTimeAtStation)
        writer.name("newArrivalDateTime")
        nullableOffsetDateTimeAdapter.toJson(writer, value.newArrivalDateTime)
        writer.name("departureStation")
        stationAdapter.toJson(writer, value.departureStation)
        writer.name("arrivalStation")
        stationAdapter.toJson(writer, value.arrivalStation)
        writer.name("flightStatus")
        stringAdapter.toJson(writer, value.flightStatus)
        writer.name("operator")
        operatorAdapter.toJson(writer, value.operator)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"AffectedSegment"})"
}
