/*
 * Converts RentalCarCarInfo to and from a JSON object with Moshi's streaming reader and writer,
 * handing each value to an adapter obtained once from the Moshi instance. fromJson keeps values in
 * local variables and builds the model only after the object closes, so the required description
 * check runs after every key has been read.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RentalCarCarInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalCarCarInfo>() {
    /**
     * Key order here fixes the indices that selectName returns and the when branches below match,
     * so adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("description", "doorCount", "baggageCount", "transmission", "airConditioning")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * One Int adapter serves both doorCount and baggageCount.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "doorCount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "transmission")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "airConditioning")

    override fun toString(): String = "GeneratedJsonAdapter(${"RentalCarCarInfo"})"

    override fun fromJson(reader: JsonReader): RentalCarCarInfo {
        var description: String? = null
        var doorCount: Int? = null
        var baggageCount: Int? = null
        var transmission: String? = null
        var airConditioning: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for description fails here, while a missing key fails
                    // only after the loop; the other four fields accept null.
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description",
                        "description", reader
                    )
                }

                1 -> doorCount = nullableIntAdapter.fromJson(reader)
                2 -> baggageCount = nullableIntAdapter.fromJson(reader)
                3 -> transmission = nullableStringAdapter.fromJson(reader)
                4 -> airConditioning = nullableBooleanAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        // For example, {"description":"Compact","doorCount":4} yields doorCount 4 and null for
        // baggageCount, transmission and airConditioning.
        return RentalCarCarInfo(
            description = description
                ?: throw Util.missingProperty("description", "description", reader),
            doorCount = doorCount,
            baggageCount = baggageCount,
            transmission = transmission,
            airConditioning = airConditioning
        )
    }

    override fun toJson(writer: JsonWriter, value: RentalCarCarInfo?) {
        // Null input throws instead of being written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five names are written in the same order as the options list, the optional ones even
        // when their value is null.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("doorCount")
        nullableIntAdapter.toJson(writer, value.doorCount)
        writer.name("baggageCount")
        nullableIntAdapter.toJson(writer, value.baggageCount)
        writer.name("transmission")
        nullableStringAdapter.toJson(writer, value.transmission)
        writer.name("airConditioning")
        nullableBooleanAdapter.toJson(writer, value.airConditioning)
        writer.endObject()
    }

}
