/*
 * Converts IndividualBookingResponseModel to and from JSON objects with Moshi, handing each field
 * to a per-type adapter fetched from the Moshi instance when the adapter is built. fromJson reads
 * keys in any order into local variables, matching names against the precomputed options table. It
 * records in a bitmask which of the defaultable fields bookingStatus, journeys and travelPlanInfo
 * appeared. When all three appeared it calls the constructor directly; otherwise it looks up the
 * Kotlin defaults constructor once, caches it in constructorRef, and passes the mask so absent
 * fields take their defaults. toJson writes all eight keys in a fixed order.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [JsonAdapter] for [IndividualBookingResponseModel]. */
public class IndividualBookingResponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<IndividualBookingResponseModel>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the when
     * branches in fromJson (0 is anonymous, 7 is travelPlanInfo).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("anonymous",
                "systemType",
                "bookingInfo",
                "trackingInfo",
                "bookingStatus",
                "journeys",
                "bookingType",
                "travelPlanInfo")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
                "anonymous")
    /**
     * Shared by systemType and bookingType; its fromJson returns null for a JSON null, and both
     * callers turn that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "systemType")
    private val individualBookingsResponseBookingInfoAdapter:
            JsonAdapter<IndividualBookingsResponseBookingInfo> =
        moshi.adapter<IndividualBookingsResponseBookingInfo>(IndividualBookingsResponseBookingInfo::class.java,
                emptySet(), "bookingInfo")
    private val individualBookingsResponseTrackingInfoAdapter:
            JsonAdapter<IndividualBookingsResponseTrackingInfo> =
        moshi.adapter<IndividualBookingsResponseTrackingInfo>(IndividualBookingsResponseTrackingInfo::class.java,
                emptySet(), "trackingInfo")
    /**
     * A nullable adapter lets an explicit JSON null through as a value instead of raising
     * unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "bookingStatus")
    private val nullableListOfIndividualBookingsResponseJourneyAdapter:
            JsonAdapter<List<IndividualBookingsResponseJourney>?> =
        moshi.adapter<List<IndividualBookingsResponseJourney>?>(Types.newParameterizedType(List::class.java,
                        IndividualBookingsResponseJourney::class.java),
                emptySet(), "journeys")
    private val nullableTravelPlanInfoAdapter: JsonAdapter<TravelPlanInfo?> =
        moshi.adapter<TravelPlanInfo?>(TravelPlanInfo::class.java,
                emptySet(), "travelPlanInfo")

    override fun toString(): String = "GeneratedJsonAdapter(${"IndividualBookingResponseModel"}" +
            ")"

    @Volatile
    private var constructorRef: Constructor<IndividualBookingResponseModel>? = null

    /**
     * A required field present as null throws unexpectedNull as soon as it is read, while a
     * required field missing altogether throws missingProperty after the object ends. If a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): IndividualBookingResponseModel {
        var anonymous: Boolean? = null
        var systemType: String? = null
        var bookingInfo: IndividualBookingsResponseBookingInfo? = null
        var trackingInfo: IndividualBookingsResponseTrackingInfo? = null
        var bookingStatus: String? = null
        var journeys: List<IndividualBookingsResponseJourney>? = null
        var bookingType: String? = null
        var travelPlanInfo: TravelPlanInfo? = null
        // Every bit starts set, and in Kotlin's synthetic defaults constructor a set bit means
        // "use the default"; each defaultable field clears the bit at its own parameter position
        // when its key is seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> anonymous = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anonymous",
                        "anonymous", reader)
                1 -> systemType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemType",
                        "systemType", reader)
                2 -> bookingInfo = individualBookingsResponseBookingInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookingInfo", "bookingInfo", reader)
                3 -> trackingInfo = individualBookingsResponseTrackingInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trackingInfo", "trackingInfo", reader)
                4 -> {
                    bookingStatus = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4, the parameter position of bookingStatus; this happens even
                    // when the value is null, so an explicit null replaces the default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    journeys = nullableListOfIndividualBookingsResponseJourneyAdapter.fromJson(reader)
                    // Clears bit 5 for journeys, parameter position 5.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> bookingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingType",
                        "bookingType", reader)
                7 -> {
                    travelPlanInfo = nullableTravelPlanInfoAdapter.fromJson(reader)
                    // Clears bit 7 for travelPlanInfo; bit 6 stays set because bookingType is
                    // required and never touches the mask.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffffff4f is -1 with bits 4, 5 and 7 cleared (0xff minus 0x10, 0x20 and 0x80 leaves
        // 0x4f), so mask0 equals it only when all three defaultable keys appeared. Example: JSON
        // lacking journeys leaves bit 5 set, so mask0 is 0xffffff6f and the reflective branch
        // runs.
        return if (mask0 == 0xffffff4f.toInt()) {
            // All parameters with defaults are provided, so we can use the simple constructor
            IndividualBookingResponseModel(
                anonymous = anonymous as Boolean? ?: throw Util.missingProperty("anonymous", "anonymous", reader),
                    systemType = systemType ?: throw Util.missingProperty("systemType", "systemType",
                        reader),
                    bookingInfo = bookingInfo ?: throw Util.missingProperty("bookingInfo", "bookingInfo",
                        reader),
                    trackingInfo = trackingInfo ?: throw Util.missingProperty("trackingInfo",
                        "trackingInfo", reader),
                    bookingStatus = bookingStatus,
                    journeys = journeys,
                    bookingType = bookingType ?: throw Util.missingProperty("bookingType",
                        "bookingType", reader),
                    travelPlanInfo = travelPlanInfo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IndividualBookingResponseModel> =
                    this.constructorRef ?: IndividualBookingResponseModel::class.java.getDeclaredConstructor(Boolean::class.java,
                            String::class.java, IndividualBookingsResponseBookingInfo::class.java,
                            IndividualBookingsResponseTrackingInfo::class.java, String::class.java,
                            List::class.java, String::class.java, TravelPlanInfo::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the constructor's parameter order, then mask0, then null for
            // the marker parameter. A missing required field still throws before the call.
            localConstructor.newInstance(
                    anonymous ?: throw Util.missingProperty("anonymous", "anonymous", reader),
                    systemType ?: throw Util.missingProperty("systemType", "systemType", reader),
                    bookingInfo ?: throw Util.missingProperty("bookingInfo", "bookingInfo", reader),
                    trackingInfo ?: throw Util.missingProperty("trackingInfo", "trackingInfo", reader),
                    bookingStatus,
                    journeys,
                    bookingType ?: throw Util.missingProperty("bookingType", "bookingType", reader),
                    travelPlanInfo,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null; the message points to nullSafe as
     * the wrapper that permits it.
     */
    override fun toJson(writer: JsonWriter, value_: IndividualBookingResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names written here must match the options table so that the output reads back
        // through fromJson.
        writer.beginObject()
        writer.name("anonymous")
        booleanAdapter.toJson(writer, value_.anonymous)
        writer.name("systemType")
        stringAdapter.toJson(writer, value_.systemType)
        writer.name("bookingInfo")
        individualBookingsResponseBookingInfoAdapter.toJson(writer, value_.bookingInfo)
        writer.name("trackingInfo")
        individualBookingsResponseTrackingInfoAdapter.toJson(writer, value_.trackingInfo)
        writer.name("bookingStatus")
        nullableStringAdapter.toJson(writer, value_.bookingStatus)
        writer.name("journeys")
        nullableListOfIndividualBookingsResponseJourneyAdapter.toJson(writer, value_.journeys)
        writer.name("bookingType")
        stringAdapter.toJson(writer, value_.bookingType)
        writer.name("travelPlanInfo")
        nullableTravelPlanInfoAdapter.toJson(writer, value_.travelPlanInfo)
        writer.endObject()
    }
}
