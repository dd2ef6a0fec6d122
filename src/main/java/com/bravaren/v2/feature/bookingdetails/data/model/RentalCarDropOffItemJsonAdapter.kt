/*
 * Converts a RentalCarDropOffItem to and from a JSON object with Moshi. The constructor gets one
 * delegate adapter per field type from the given Moshi instance. fromJson matches each object key
 * against options by index and fills local variables, then builds the item. toJson writes all six
 * keys in a fixed order. Only rentalCarCompany may be null or absent; every other field throws
 * when it is JSON null or missing.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.time.OffsetDateTime

class RentalCarDropOffItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RentalCarDropOffItem>() {
    /**
     * The position of each name here is the index that selectName returns and that fromJson's when
     * branches match on, so reordering these names without changing the branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "carImageUrl",
            "dropOffDateTime",
            "dropOffDateTimeAtStation",
            "station",
            "rentalCarCompany",
            "bookingCode",
        )

    /**
     * Used for both carImageUrl and bookingCode; when it returns null for a JSON null, the caller
     * turns that into an exception because both fields are required.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "carImageUrl")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter<OffsetDateTime>(OffsetDateTime::class.java, emptySet(), "dropOffDateTime")

    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "dropOffDateTimeAtStation")

    private val stationAdapter: JsonAdapter<Station> =
        moshi.adapter<Station>(Station::class.java, emptySet(), "station")

    /**
     * Has the same String type as stringAdapter but is kept separate, because rentalCarCompany
     * stores a null result as it is instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "rentalCarCompany")

    /**
     * Every local starts as null, so the constructor call at the end can tell which keys never
     * appeared in the object.
     */
    override fun fromJson(reader: JsonReader): RentalCarDropOffItem {
        var carImageUrl: String? = null
        var dropOffDateTime: OffsetDateTime? = null
        var dropOffDateTimeAtStation: LocalDateTime? = null
        var station: Station? = null
        var rentalCarCompany: String? = null
        var bookingCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not one of the six names in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required field throws at once, giving the property and
                // JSON names; if a key appears twice, the later value overwrites the earlier one.
                0 -> carImageUrl =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "carImageUrl",
                        "carImageUrl",
                        reader,
                    )
                1 -> dropOffDateTime =
                    offsetDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dropOffDateTime",
                        "dropOffDateTime",
                        reader,
                    )
                2 -> dropOffDateTimeAtStation =
                    localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dropOffDateTimeAtStation",
                        "dropOffDateTimeAtStation",
                        reader,
                    )
                3 -> station =
                    stationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "station",
                        "station",
                        reader,
                    )
                // A null here is stored without error, so a JSON null and a missing key both leave
                // rentalCarCompany null.
                4 -> rentalCarCompany = nullableStringAdapter.fromJson(reader)
                5 -> bookingCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookingCode",
                        "bookingCode",
                        reader,
                    )
            }
        }
        reader.endObject()

        // Any required local that is still null means its key was absent, and missingProperty
        // throws. The checks run in argument order, so an object holding only station fails on
        // carImageUrl first.
        return RentalCarDropOffItem(
            carImageUrl ?: throw Util.missingProperty("carImageUrl", "carImageUrl", reader),
            dropOffDateTime ?: throw Util.missingProperty("dropOffDateTime", "dropOffDateTime", reader),
            dropOffDateTimeAtStation
                ?: throw Util.missingProperty("dropOffDateTimeAtStation", "dropOffDateTimeAtStation", reader),
            station ?: throw Util.missingProperty("station", "station", reader),
            rentalCarCompany,
            bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RentalCarDropOffItem?,
    ) {
        // Only non-null values are accepted; a caller that needs to write a nullable value must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as options, and rentalCarCompany goes through the
        // nullable adapter, so its null value is passed to the writer.
        writer.beginObject()
        writer.name("carImageUrl")
        stringAdapter.toJson(writer, value_.carImageUrl)
        writer.name("dropOffDateTime")
        offsetDateTimeAdapter.toJson(writer, value_.dropOffDateTime)
        writer.name("dropOffDateTimeAtStation")
        localDateTimeAdapter.toJson(writer, value_.dropOffDateTimeAtStation)
        writer.name("station")
        stationAdapter.toJson(writer, value_.station)
        writer.name("rentalCarCompany")
        nullableStringAdapter.toJson(writer, value_.rentalCarCompany)
        writer.name("bookingCode")
        stringAdapter.toJson(writer, value_.bookingCode)
        writer.endObject()
    }

    /**
     * The capacity of 42 is the exact length: 21 characters for the prefix, 20 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("RentalCarDropOffItem").append(')')
        }
}
