/*
 * Converts RebookedSegment objects to and from a JSON object with eight required keys, handing
 * each value to an adapter looked up on the Moshi instance passed in. Reading walks the object's
 * keys in whatever order they arrive and parks each value in a local nullable variable. The
 * segment is built only after the closing brace, once every key has been checked. Writing emits
 * the same eight keys in one fixed order.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.time.OffsetDateTime

class RebookedSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<RebookedSegment>() {
    /**
     * The position of each key here is the index selectName returns: 0 for segmentNumber through 7
     * for operator. The when branches in fromJson must follow this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segmentNumber",
            "scheduledDepartureDateTimeAtStation", "scheduledDepartureDateTime",
            "scheduledArrivalDateTimeAtStation", "scheduledArrivalDateTime", "departureStation",
            "arrivalStation", "operator")

    /**
     * Looked up for the primitive int type; the last argument only names a field for Moshi's
     * lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "segmentNumber")

    /**
     * One instance serves both station-local times, departure and arrival. Moshi has no built-in
     * java.time adapters, so the Moshi passed in must have one registered or this lookup throws
     * when the adapter is constructed.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(),
            "scheduledDepartureDateTimeAtStation")

    /**
     * Same requirement as above: OffsetDateTime needs an adapter registered on the Moshi instance.
     * This one adapter is shared by the departure and arrival instants.
     */
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter<OffsetDateTime>(OffsetDateTime::class.java, emptySet(),
            "scheduledDepartureDateTime")

    /**
     * One instance reads and writes both departureStation and arrivalStation.
     */
    private val stationAdapter: JsonAdapter<Station> = moshi.adapter<Station>(Station::class.java,
            emptySet(), "departureStation")

    private val operatorAdapter: JsonAdapter<Operator> =
            moshi.adapter<Operator>(Operator::class.java, emptySet(), "operator")

    /**
     * Reads one JSON object into a RebookedSegment. If a key repeats, the later value overwrites
     * the earlier one; for example, {"segmentNumber": 3, "segmentNumber": 4, ...} yields 4. An
     * explicit null for a known key fails at once, while an absent key fails only after the whole
     * object has been consumed.
     */
    override fun fromJson(reader: JsonReader): RebookedSegment {
        // Null here means the key has not been seen yet, which lets the construction step below
        // tell absent keys apart.
        var segmentNumber: Int? = null
        var scheduledDepartureDateTimeAtStation: LocalDateTime? = null
        var scheduledDepartureDateTime: OffsetDateTime? = null
        var scheduledArrivalDateTimeAtStation: LocalDateTime? = null
        var scheduledArrivalDateTime: OffsetDateTime? = null
        var departureStation: Station? = null
        var arrivalStation: Station? = null
        var operator: Operator? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> segmentNumber = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("segmentNumber", "segmentNumber", reader)
                1 -> scheduledDepartureDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scheduledDepartureDateTimeAtStation",
                                "scheduledDepartureDateTimeAtStation", reader)
                2 -> scheduledDepartureDateTime = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scheduledDepartureDateTime",
                                "scheduledDepartureDateTime", reader)
                3 -> scheduledArrivalDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scheduledArrivalDateTimeAtStation",
                                "scheduledArrivalDateTimeAtStation", reader)
                4 -> scheduledArrivalDateTime = offsetDateTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("scheduledArrivalDateTime",
                                "scheduledArrivalDateTime", reader)
                5 -> departureStation = stationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("departureStation", "departureStation", reader)
                6 -> arrivalStation = stationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("arrivalStation", "arrivalStation", reader)
                7 -> operator = operatorAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("operator_", "operator", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's entire value, nested objects and arrays
                    // included, so the next loop turn starts at a key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the required-key checks run after this, so a missing key is
        // reported only once the object has been fully read.
        reader.endObject()
        // Each ?: throw turns a key that was never seen into a JsonDataException naming it. For
        // example, an object with no "operator" key fails here even if the other seven keys
        // parsed.
        return RebookedSegment(
                segmentNumber = segmentNumber ?: throw Util.missingProperty("segmentNumber",
                        "segmentNumber", reader),
                scheduledDepartureDateTimeAtStation = scheduledDepartureDateTimeAtStation ?:
                        throw Util.missingProperty("scheduledDepartureDateTimeAtStation",
                                "scheduledDepartureDateTimeAtStation", reader),
                scheduledDepartureDateTime = scheduledDepartureDateTime ?: throw
                        Util.missingProperty("scheduledDepartureDateTime",
                                "scheduledDepartureDateTime", reader),
                scheduledArrivalDateTimeAtStation = scheduledArrivalDateTimeAtStation ?:
                        throw Util.missingProperty("scheduledArrivalDateTimeAtStation",
                                "scheduledArrivalDateTimeAtStation", reader),
                scheduledArrivalDateTime = scheduledArrivalDateTime ?: throw
                        Util.missingProperty("scheduledArrivalDateTime",
                                "scheduledArrivalDateTime", reader),
                departureStation = departureStation ?: throw
                        Util.missingProperty("departureStation", "departureStation",
                                reader),
                arrivalStation = arrivalStation ?: throw
                        Util.missingProperty("arrivalStation", "arrivalStation", reader),
                operator = operator ?: throw
                        Util.missingProperty("operator_", "operator", reader)
        )
    }

    /**
     * Writes all eight keys in the order of options, whatever order they were read in. A null
     * segment is rejected, so callers that need to write nulls must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RebookedSegment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentNumber")
        intAdapter.toJson(writer, value_.segmentNumber)
        writer.name("scheduledDepartureDateTimeAtStation")
        localDateTimeAdapter.toJson(writer, value_.scheduledDepartureDateTimeAtStation)
        writer.name("scheduledDepartureDateTime")
        offsetDateTimeAdapter.toJson(writer, value_.scheduledDepartureDateTime)
        writer.name("scheduledArrivalDateTimeAtStation")
        localDateTimeAdapter.toJson(writer, value_.scheduledArrivalDateTimeAtStation)
        writer.name("scheduledArrivalDateTime")
        offsetDateTimeAdapter.toJson(writer, value_.scheduledArrivalDateTime)
        writer.name("departureStation")
        stationAdapter.toJson(writer, value_.departureStation)
        writer.name("arrivalStation")
        stationAdapter.toJson(writer, value_.arrivalStation)
        writer.name("operator")
        operatorAdapter.toJson(writer, value_.operator)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RebookedSegment" + ")"
    }
}
