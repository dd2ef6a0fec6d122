/*
 * Converts FlightJourneyItem to and from a JSON object with ten named keys, handing each value to
 * an adapter obtained from the Moshi instance at construction. fromJson walks the object once,
 * matches each key against a fixed options table and stores values in local nullable slots, then
 * checks that every required value arrived before building the item. A bit mask records whether
 * stopoverTime was present. When it was, the constructor is called directly; otherwise Kotlin's
 * default-argument constructor is found once by reflection, cached in constructorRef and handed
 * the mask. toJson writes the same ten keys in a fixed order.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class FlightJourneyItemJsonAdapter(moshi: Moshi) : JsonAdapter<FlightJourneyItem>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so 0 is
     * bookingInformation and 9 is irregConfirmationID; reordering them means renumbering the when
     * branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookingInformation",
            "journeyNumber", "arrivalStation", "departureDateTimeAtStation", "travelDirection",
            "stopoverTime", "segments", "checkInAvailable", "boardingPassAvailable",
            "irregConfirmationID")

    private val bookingInformationAdapter: JsonAdapter<BookingInformation> =
            moshi.adapter<BookingInformation>(BookingInformation::class.java, emptySet(),
            "bookingInformation")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "journeyNumber")

    private val stationAdapter: JsonAdapter<Station> = moshi.adapter<Station>(Station::class.java,
            emptySet(), "arrivalStation")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(),
            "departureDateTimeAtStation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "travelDirection")

    /**
     * Requested the same way as stringAdapter; the difference lies in use, since fromJson keeps a
     * null result from this one for stopoverTime and irregConfirmationID, while a null from
     * stringAdapter throws.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "stopoverTime")

    private val listOfSegmentAdapter: JsonAdapter<List<Segment>> =
            moshi.adapter<List<Segment>>(Types.newParameterizedType(List::class.java,
            Segment::class.java), emptySet(), "segments")

    /**
     * One Boolean adapter serves both checkInAvailable and boardingPassAvailable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "checkInAvailable")

    @Volatile
    private var constructorRef: Constructor<FlightJourneyItem>? = null

    /**
     * A required key that is present but null fails at once with unexpectedNull, while one that
     * never appears fails after endObject with missingProperty; repeated keys overwrite earlier
     * values, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): FlightJourneyItem {
        var bookingInformation: BookingInformation? = null
        var journeyNumber: Int? = null
        var arrivalStation: Station? = null
        var departureDateTimeAtStation: LocalDateTime? = null
        var travelDirection: String? = null
        var stopoverTime: String? = null
        var segments: List<Segment>? = null
        var checkInAvailable: Boolean? = null
        var boardingPassAvailable: Boolean? = null
        var irregConfirmationID: String? = null
        // Starts with all 32 bits set; only bit 5 (0x20), matching stopoverTime as the sixth
        // constructor parameter, is ever cleared, and clearing it means the value was supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookingInformation = bookingInformationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bookingInformation", "bookingInformation",
                            reader)
                }
                1 -> {
                    journeyNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyNumber",
                            "journeyNumber", reader)
                }
                2 -> {
                    arrivalStation = stationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("arrivalStation", "arrivalStation", reader)
                }
                3 -> {
                    departureDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("departureDateTimeAtStation",
                            "departureDateTimeAtStation", reader)
                }
                4 -> {
                    travelDirection = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("travelDirection", "travelDirection", reader)
                }
                5 -> {
                    // A null result is stored as is, and bit 5 is still cleared below, so an
                    // explicit JSON null counts as supplied and overrides the constructor default.
                    stopoverTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    segments = listOfSegmentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("segments", "segments", reader)
                }
                7 -> {
                    checkInAvailable = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("checkInAvailable", "checkInAvailable",
                            reader)
                }
                8 -> {
                    boardingPassAvailable = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("boardingPassAvailable",
                            "boardingPassAvailable", reader)
                }
                9 -> {
                    // irregConfirmationID has no mask bit: if the key is absent it stays null and
                    // is passed as null to either constructor.
                    irregConfirmationID = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched key that selectName left in place, and
                    // skipValue discards its value, including any nested object or array, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: -1 is 0xffffffff; reading stopoverTime clears 0x20, leaving 0xffffffdf (-33),
        // the only value that matches here. If stopoverTime never appeared, the mask stays -1 and
        // the else branch runs.
        if (mask0 == 0xffffffdf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FlightJourneyItem(
                    bookingInformation = bookingInformation ?:
                            throw Util.missingProperty("bookingInformation", "bookingInformation",
                            reader),
                    journeyNumber = journeyNumber ?:
                            throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
                    arrivalStation = arrivalStation ?:
                            throw Util.missingProperty("arrivalStation", "arrivalStation", reader),
                    departureDateTimeAtStation = departureDateTimeAtStation ?:
                            throw Util.missingProperty("departureDateTimeAtStation",
                            "departureDateTimeAtStation", reader),
                    travelDirection = travelDirection ?:
                            throw Util.missingProperty("travelDirection", "travelDirection",
                            reader),
                    stopoverTime = stopoverTime,
                    segments = segments ?:
                            throw Util.missingProperty("segments", "segments", reader),
                    checkInAvailable = checkInAvailable ?:
                            throw Util.missingProperty("checkInAvailable", "checkInAvailable",
                            reader),
                    boardingPassAvailable = boardingPassAvailable ?:
                            throw Util.missingProperty("boardingPassAvailable",
                            "boardingPassAvailable", reader),
                    irregConfirmationID = irregConfirmationID
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which interprets the mask
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types follow the ten properties in order, with Int and Boolean as
                // primitives, then the Int mask and the marker class that Kotlin appends to its
                // default-argument constructor.
                localConstructor = FlightJourneyItem::class.java.getDeclaredConstructor(BookingInformation::class.java,
                        Int::class.javaPrimitiveType, Station::class.java,
                        LocalDateTime::class.java, String::class.java, String::class.java,
                        List::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            }
            // Required values are checked just as in the direct branch; mask0 tells the
            // constructor which defaults to apply, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                    bookingInformation ?: throw Util.missingProperty("bookingInformation",
                            "bookingInformation", reader),
                    journeyNumber ?: throw Util.missingProperty("journeyNumber", "journeyNumber",
                            reader),
                    arrivalStation ?: throw Util.missingProperty("arrivalStation", "arrivalStation",
                            reader),
                    departureDateTimeAtStation ?: throw Util.missingProperty(
                            "departureDateTimeAtStation", "departureDateTimeAtStation", reader),
                    travelDirection ?: throw Util.missingProperty("travelDirection",
                            "travelDirection", reader),
                    stopoverTime,
                    segments ?: throw Util.missingProperty("segments", "segments", reader),
                    checkInAvailable ?: throw Util.missingProperty("checkInAvailable",
                            "checkInAvailable", reader),
                    boardingPassAvailable ?: throw Util.missingProperty("boardingPassAvailable",
                            "boardingPassAvailable", reader),
                    irregConfirmationID,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null item throws instead of producing JSON null. For stopoverTime and irregConfirmationID
     * a null value is handed to the writer, whose serializeNulls setting decides whether that pair
     * appears.
     */
    override fun toJson(writer: JsonWriter, value_: FlightJourneyItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingInformation")
        bookingInformationAdapter.toJson(writer, value_.bookingInformation)

        writer.name("journeyNumber")
        intAdapter.toJson(writer, value_.journeyNumber)

        writer.name("arrivalStation")
        stationAdapter.toJson(writer, value_.arrivalStation)

        writer.name("departureDateTimeAtStation")
        localDateTimeAdapter.toJson(writer, value_.departureDateTimeAtStation)

        writer.name("travelDirection")
        stringAdapter.toJson(writer, value_.travelDirection)

        writer.name("stopoverTime")
        nullableStringAdapter.toJson(writer, value_.stopoverTime)

        writer.name("segments")
        listOfSegmentAdapter.toJson(writer, value_.segments)

        writer.name("checkInAvailable")
        booleanAdapter.toJson(writer, value_.checkInAvailable)

        writer.name("boardingPassAvailable")
        booleanAdapter.toJson(writer, value_.boardingPassAvailable)

        writer.name("irregConfirmationID")
        nullableStringAdapter.toJson(writer, value_.irregConfirmationID)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, seen when the adapter is printed or logged; it
     * has no effect on parsing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(FlightJourneyItem)"
    }
}
