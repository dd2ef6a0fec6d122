/*
 * Reads and writes RentalCarDropOffCardJson as a JSON object whose only known key, "data", is
 * handed to a RentalCarDropOffItem adapter taken from the Moshi instance. Any other key is
 * skipped, and the card's type is never read or written.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RentalCarDropOffCardJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalCarDropOffCardJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val rentalCarDropOffItemAdapter: JsonAdapter<RentalCarDropOffItem> =
        moshi.adapter(RentalCarDropOffItem::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(${"RentalCarDropOffCardJson"})"

    override fun fromJson(reader: JsonReader): RentalCarDropOffCardJson {
        var data: RentalCarDropOffItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null under data fails at once; an absent data key fails after the
                // loop, when the card is built.
                0 -> {
                    data = rentalCarDropOffItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data", reader
                    )
                }
            }
        }
        reader.endObject()
        // For example, {"data":{...},"extra":1} keeps data and ignores extra, while {} fails with
        // a missing-property error.
        return RentalCarDropOffCardJson(
            data = data
                ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RentalCarDropOffCardJson?) {
        // Null input throws rather than being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        rentalCarDropOffItemAdapter.toJson(writer, value.data)
        writer.endObject()
    }

}
