/*
 * Converts a RentalCarPickUpCardJson to and from a JSON object with a single "data" key. The
 * nested object is handled by a RentalCarPickUpItem adapter taken from the given Moshi instance,
 * so field rules for that object are enforced there.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RentalCarPickUpCardJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RentalCarPickUpCardJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "data",
        )

    private val rentalCarPickUpItemAdapter: JsonAdapter<RentalCarPickUpItem> =
        moshi.adapter<RentalCarPickUpItem>(RentalCarPickUpItem::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): RentalCarPickUpCardJson {
        // Starts as null so the final check can tell whether the key was ever seen.
        var data_: RentalCarPickUpItem? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than "data" is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null under "data" throws; the error reports the property as data_ and the
                // JSON key as data.
                0 ->
                    data_ =
                        rentalCarPickUpItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader,
                        )
            }
        }
        reader.endObject()

        // Throws if the object had no "data" key, for example when it is empty.
        return RentalCarPickUpCardJson(
            data_ ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RentalCarPickUpCardJson?,
    ) {
        // Null values are rejected here, so nullable writes need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        rentalCarPickUpItemAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("RentalCarPickUpCardJson").append(')')
        }
}
