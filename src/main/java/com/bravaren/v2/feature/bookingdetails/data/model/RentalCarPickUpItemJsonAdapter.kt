/*
 * Converts RentalCarPickUpItem to and from JSON with Moshi's streaming reader and writer. Each
 * field is handed to a per-type adapter taken from the Moshi instance at construction. fromJson
 * matches each key against the fixed options list and collects values into local variables. Once
 * the object closes, it checks the required fields and builds the item. toJson writes all eight
 * keys in a fixed order, and the index order of options must stay aligned with the when branches
 * in fromJson.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import java.time.LocalDateTime
import java.time.OffsetDateTime

class RentalCarPickUpItemJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<RentalCarPickUpItem>() {

    /**
     * Key names are listed in the order selectName reports them. For example, "station" matches
     * index 3, so branch 3 reads its value. Inserting or reordering a name here shifts every later
     * index, and the when branches in fromJson must change to match.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "carImageUrl",
            "pickUpDateTime",
            "pickUpDateTimeAtStation",
            "station",
            "pickUpAddress",
            "rentalCarCompany",
            "bookingCode",
            "carInfo"
        )

    /**
     * Reused for both carImageUrl and bookingCode, whose null values fromJson rejects.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "carImageUrl")
    private val offsetDateTimeAdapter: com.squareup.moshi.JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "pickUpDateTime")
    private val localDateTimeAdapter: com.squareup.moshi.JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "pickUpDateTimeAtStation")
    private val stationAdapter: com.squareup.moshi.JsonAdapter<Station> =
        moshi.adapter(Station::class.java, emptySet(), "station")
    /**
     * Same String type as stringAdapter, but it serves the two optional fields, pickUpAddress and
     * rentalCarCompany, whose nulls are stored rather than rejected.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pickUpAddress")
    private val rentalCarCarInfoAdapter: com.squareup.moshi.JsonAdapter<RentalCarCarInfo> =
        moshi.adapter(RentalCarCarInfo::class.java, emptySet(), "carInfo")

    override fun fromJson(
        reader: com.squareup.moshi.JsonReader
    ): RentalCarPickUpItem {
        reader.beginObject()
        // Every field starts as null, so after the loop a null marks a required key that never
        // appeared. A duplicate key simply overwrites the earlier value.
        var carImageUrl: String? = null
        var pickUpDateTime: OffsetDateTime? = null
        var pickUpDateTimeAtStation: LocalDateTime? = null
        var station: Station? = null
        var pickUpAddress: String? = null
        var rentalCarCompany: String? = null
        var bookingCode: String? = null
        var carInfo: RentalCarCarInfo? = null

        while (reader.hasNext()) {
            // selectName returns the index of a known name in options, or -1 for any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped: both the name and its whole value, including any
                    // nested object or array, are skipped so the reader moves to the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that is present but has a null value fails here with unexpectedNull,
                    // which is a different error from the missingProperty raised later for an
                    // absent key.
                    carImageUrl = this.stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "carImageUrl",
                        "carImageUrl",
                        reader
                    )
                }

                1 -> {
                    pickUpDateTime = this.offsetDateTimeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "pickUpDateTime",
                        "pickUpDateTime",
                        reader
                    )
                }

                2 -> {
                    pickUpDateTimeAtStation = this.localDateTimeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "pickUpDateTimeAtStation",
                        "pickUpDateTimeAtStation",
                        reader
                    )
                }

                3 -> {
                    station = this.stationAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "station",
                        "station",
                        reader
                    )
                }

                // Optional: a null or absent value leaves pickUpAddress null with no error, and
                // the same holds for rentalCarCompany on the next line.
                4 -> { pickUpAddress = this.nullableStringAdapter.fromJson(reader) }
                5 -> { rentalCarCompany = this.nullableStringAdapter.fromJson(reader) }
                6 -> {
                    bookingCode = this.stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "bookingCode",
                        "bookingCode",
                        reader
                    )
                }

                7 -> {
                    carInfo = this.rentalCarCarInfoAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "carInfo",
                        "carInfo",
                        reader
                    )
                }
            }
        }
        // Because the object is closed before validation, a missing required key is reported only
        // after the whole object has been consumed.
        reader.endObject()

        // Required fields are checked in this order, so if both carImageUrl and station are
        // absent, the error names carImageUrl.
        if (carImageUrl == null) throw com.squareup.moshi.internal.Util.missingProperty("carImageUrl", "carImageUrl", reader)
        if (pickUpDateTime == null) throw com.squareup.moshi.internal.Util.missingProperty("pickUpDateTime", "pickUpDateTime", reader)
        if (pickUpDateTimeAtStation == null) throw com.squareup.moshi.internal.Util.missingProperty("pickUpDateTimeAtStation", "pickUpDateTimeAtStation", reader)
        if (station == null) throw com.squareup.moshi.internal.Util.missingProperty("station", "station", reader)
        if (bookingCode == null) throw com.squareup.moshi.internal.Util.missingProperty("bookingCode", "bookingCode", reader)
        if (carInfo == null) throw com.squareup.moshi.internal.Util.missingProperty("carInfo", "carInfo", reader)

        return RentalCarPickUpItem(
            carImageUrl = carImageUrl,
            pickUpDateTime = pickUpDateTime,
            pickUpDateTimeAtStation = pickUpDateTimeAtStation,
            station = station,
            pickUpAddress = pickUpAddress,
            rentalCarCompany = rentalCarCompany,
            bookingCode = bookingCode,
            carInfo = carInfo
        )
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: RentalCarPickUpItem?
    ) {
        // A null item is refused instead of being written as JSON null; callers that need to write
        // null must wrap this adapter with nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("carImageUrl"); this.stringAdapter.toJson(writer, value.carImageUrl)
        writer.name("pickUpDateTime"); this.offsetDateTimeAdapter.toJson(writer, value.pickUpDateTime)
        writer.name("pickUpDateTimeAtStation"); this.localDateTimeAdapter.toJson(writer, value.pickUpDateTimeAtStation)
        writer.name("station"); this.stationAdapter.toJson(writer, value.station)
        // Optional fields always get a name written. Their null value goes through the adapter,
        // and the writer's null-serialization setting decides whether it appears as null.
        writer.name("pickUpAddress"); this.nullableStringAdapter.toJson(writer, value.pickUpAddress)
        writer.name("rentalCarCompany"); this.nullableStringAdapter.toJson(writer, value.rentalCarCompany)
        writer.name("bookingCode"); this.stringAdapter.toJson(writer, value.bookingCode)
        writer.name("carInfo"); this.rentalCarCarInfoAdapter.toJson(writer, value.carInfo)
        writer.endObject()
    }

    /**
     * A capacity of 41 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 19 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(").append("RentalCarPickUpItem").append(')').toString()
}
