/*
 * Reads and writes PassengerInfo as a JSON object with Moshi, using one string adapter for both
 * fields. fromJson accepts the two keys in any order, skips unknown ones and builds the object
 * after the closing brace; toJson writes passengerType and then passengerName.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PassengerInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PassengerInfo>() {
    /**
     * selectName returns 0 for passengerType and 1 for passengerName, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passengerType",
        "passengerName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "passengerType")

    override fun fromJson(reader: JsonReader): PassengerInfo {
        var passengerType: String? = null
        var passengerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key fails immediately, and a repeated key keeps the last
                // value.
                0 -> passengerType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("passengerType", "passengerType", reader)

                1 -> passengerName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("passengerName", "passengerName", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object is still null here and raises missingProperty.
        return PassengerInfo(
            passengerType = passengerType ?: throw Util.missingProperty("passengerType",
                "passengerType", reader),
            passengerName = passengerName ?: throw Util.missingProperty("passengerName",
                "passengerName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PassengerInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passengerType")
        stringAdapter.toJson(writer, value.passengerType)
        writer.name("passengerName")
        stringAdapter.toJson(writer, value.passengerName)
        writer.endObject()
    }

    /**
     * Capacity 35 is 21 characters for the prefix, 13 for PassengerInfo and one for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PassengerInfo").append(')')
    }
}
