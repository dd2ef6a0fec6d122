/*
 * Converts a BoardingPassGroupsRequestModel to and from a JSON object with Moshi, handing each
 * property to a child adapter created once from the Moshi instance. Reading collects the three
 * fields into nullable locals in any key order and builds the model only after the object closes,
 * while writing emits all three names in a fixed order.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for adapting [BoardingPassGroupsRequestModel].
 */
internal class BoardingPassGroupsRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoardingPassGroupsRequestModel>() {
    /**
     * The name order sets the indexes that selectName returns, so the 0, 1 and 2 branches in
     * fromJson must change along with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookings",
            "considerAccountBookings", "syncedBoardingPassGroupIds")

    private val listOfBookingRequestModelAdapter: JsonAdapter<List<BookingRequestModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookingRequestModel::class.java),
            emptySet(), "bookings")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "considerAccountBookings")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "syncedBoardingPassGroupIds")

    override fun fromJson(reader: JsonReader): BoardingPassGroupsRequestModel {
        var bookings: List<BookingRequestModel>? = null
        var considerAccountBookings: Boolean? = null
        var syncedBoardingPassGroupIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for bookings fails here, before the later check for a key
                // that is absent.
                0 -> bookings = listOfBookingRequestModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookings", "bookings", reader)
                1 -> considerAccountBookings = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("considerAccountBookings", "considerAccountBookings",
                                reader)
                // Only this field accepts null or absence, and it then reaches the model as null.
                2 -> syncedBoardingPassGroupIds = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value are skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent bookings or considerAccountBookings is only caught here, after the whole
        // object has been read.
        return BoardingPassGroupsRequestModel(
                bookings = bookings ?: throw Util.missingProperty("bookings", "bookings", reader),
                considerAccountBookings = considerAccountBookings ?:
                        throw Util.missingProperty("considerAccountBookings", "considerAccountBookings", reader),
                syncedBoardingPassGroupIds = syncedBoardingPassGroupIds
        )
    }

    override fun toJson(writer: JsonWriter, value: BoardingPassGroupsRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookings")
        listOfBookingRequestModelAdapter.toJson(writer, value.bookings)
        writer.name("considerAccountBookings")
        booleanAdapter.toJson(writer, value.considerAccountBookings)
        writer.name("syncedBoardingPassGroupIds")
        nullableListOfStringAdapter.toJson(writer, value.syncedBoardingPassGroupIds)
        writer.endObject()
    }

    /**
     * The capacity 52 is the exact length of the built string: 21 characters of prefix, 30 of
     * class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("BoardingPassGroupsRequestModel")
                .append(')')
    }
}
