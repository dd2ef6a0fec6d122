/*
 * Converts Operator to and from a JSON object whose three keys must all be non-null strings, using
 * one String adapter from Moshi for every value. fromJson collects the values into local slots
 * while skipping unknown keys, then builds the Operator only if all three were seen; toJson writes
 * the same keys in a fixed order.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperatorJsonAdapter(moshi: Moshi) : JsonAdapter<Operator>() {
    /**
     * selectName returns each name's position here, so the branches 0, 1 and 2 in fromJson must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("airlineCode", "airlineName",
            "flightNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "airlineCode")

    /**
     * A key present with a null value fails at once with unexpectedNull; a key that never appears
     * fails after endObject with missingProperty, and for repeated keys the last value wins.
     */
    override fun fromJson(reader: JsonReader): Operator {
        var airlineCode: String? = null
        var airlineName: String? = null
        var flightNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    airlineCode = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("airlineCode", "airlineCode", reader)
                }
                1 -> {
                    airlineName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("airlineName", "airlineName", reader)
                }
                2 -> {
                    flightNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("flightNumber", "flightNumber", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Operator(
                airlineCode = airlineCode ?: throw Util.missingProperty("airlineCode",
                        "airlineCode", reader),
                airlineName = airlineName ?: throw Util.missingProperty("airlineName",
                        "airlineName", reader),
                flightNumber = flightNumber ?: throw Util.missingProperty("flightNumber",
                        "flightNumber", reader)
        )
    }

    /**
     * A null Operator throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Operator?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airlineCode")
        stringAdapter.toJson(writer, value_.airlineCode)

        writer.name("airlineName")
        stringAdapter.toJson(writer, value_.airlineName)

        writer.name("flightNumber")
        stringAdapter.toJson(writer, value_.flightNumber)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Operator)"
    }
}
