/*
 * Converts IndividualBookingsResponseCheckInInfo to and from JSON using Moshi's streaming reader
 * and writer. When reading, each key is matched against a fixed options list and its value is
 * passed to a type-specific adapter from the supplied Moshi. A bit mask records which keys
 * appeared, and it then chooses between the plain constructor and a reflected defaults constructor
 * that is cached after first use. When writing, all three keys are emitted in a fixed order.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime
import java.time.OffsetDateTime

class IndividualBookingsResponseCheckInInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IndividualBookingsResponseCheckInInfo>() {
    /**
     * selectName returns an index into this list, so the 0, 1 and 2 branches in fromJson must stay
     * in the same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkInOpenTime",
            "checkInOpenTimeUTC", 
            "availability")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "checkInOpenTime")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "checkInOpenTimeUTC")

    private val nullableCheckInAvailabilityAdapter: JsonAdapter<CheckInAvailability?> =
            moshi.adapter(CheckInAvailability::class.java, emptySet(), "availability")

    /**
     * Filled on the first read that lacks a key. It is volatile so other threads see the stored
     * constructor, though concurrent first reads may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<IndividualBookingsResponseCheckInInfo>? = null

    override fun fromJson(reader: JsonReader): IndividualBookingsResponseCheckInInfo {
        var checkInOpenTime: LocalDateTime? = null
        var checkInOpenTimeUTC: OffsetDateTime? = null
        var availability: CheckInAvailability? = null
        // Starts with every bit set. Bits 0, 1 and 2 stand for the three properties, and a cleared
        // bit means the key was read, even if its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // checkInOpenTime
                    checkInOpenTime = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (1u.inv().toInt())
                }
                1 -> {
                    // checkInOpenTimeUTC
                    checkInOpenTimeUTC = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (2u.inv().toInt())
                }
                2 -> {
                    // availability
                    availability = nullableCheckInAvailabilityAdapter.fromJson(reader)
                    mask0 = mask0 and (4u.inv().toInt())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader on the next key, so
                    // extra JSON fields are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys read, bits 0 to 2 are clear and mask0 equals 0xfffffff8, so no
        // defaults are needed. If only availability arrived, mask0 is 0xfffffffb, and the set bits
        // 0 and 1 tell the synthetic constructor to use defaults for both times.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            IndividualBookingsResponseCheckInInfo(
                    checkInOpenTime = checkInOpenTime,
                    checkInOpenTimeUTC = checkInOpenTimeUTC,
                    availability = availability)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<IndividualBookingsResponseCheckInInfo> =
                this.constructorRef ?:
                        (IndividualBookingsResponseCheckInInfo::class.java.getDeclaredConstructor(LocalDateTime::class.java, OffsetDateTime::class.java, CheckInAvailability::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // The mask goes into the Int slot, and the trailing null fills the
            // DefaultConstructorMarker slot that the looked-up signature requires.
            localConstructor.newInstance(
                    checkInOpenTime,
                    checkInOpenTimeUTC,
                    availability,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IndividualBookingsResponseCheckInInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkInOpenTime")
        // Each name is always written, and a null property value is handed to its adapter.
        nullableLocalDateTimeAdapter.toJson(writer, value_.checkInOpenTime)
        writer.name("checkInOpenTimeUTC")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.checkInOpenTimeUTC)
        writer.name("availability")
        nullableCheckInAvailabilityAdapter.toJson(writer, value_.availability)
        writer.endObject()
    }

    /**
     * 59 is exactly the length of the resulting text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("IndividualBookingsResponseCheckInInfo")
        append(')')
    }
}
