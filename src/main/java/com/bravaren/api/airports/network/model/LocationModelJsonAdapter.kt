/*
 * Converts LocationModel to and from a JSON object. fromJson reads keys in any order and maps each
 * to a case index through options. It collects values into nullable locals, requires both
 * coordinates, and then builds the model. toJson writes all four keys in a fixed order, passing
 * the optional values to their nullable adapters. Each field-type adapter is fetched from the
 * supplied Moshi once, at construction.
 */
package com.bravaren.api.airports.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationModelJsonAdapter(moshi: Moshi) : JsonAdapter<LocationModel>() {

    /**
     * A name's position here is the case number matched in fromJson, so reordering these strings
     * means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "countryName", "geoPositionLatitude", "geoPositionLongitude", "accuracyRadius")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "countryName")

    /**
     * This primitive adapter serves both latitude and longitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "geoPositionLatitude")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "accuracyRadius")

    override fun fromJson(reader: JsonReader): LocationModel {
        reader.beginObject()
        // Null after the loop means the required key never appeared, because each present
        // coordinate is assigned a non-null value.
        var geoPositionLatitude: Double? = null
        var geoPositionLongitude: Double? = null
        var countryName: String? = null
        var accuracyRadius: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit "geoPositionLatitude": null is rejected here, separately from a
                    // missing key, which is reported after the loop.
                    geoPositionLatitude = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("geoPositionLatitude", "geoPositionLatitude", reader)
                }
                2 -> {
                    geoPositionLongitude = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("geoPositionLongitude", "geoPositionLongitude", reader)
                }
                3 -> {
                    accuracyRadius = nullableDoubleAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key such as "altitude" loses both its name and its value, so
                    // parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing latitude or longitude throws, while an absent countryName or accuracyRadius
        // simply stays null.
        return LocationModel(
            countryName = countryName,
            geoPositionLatitude = geoPositionLatitude ?: throw Util.missingProperty("geoPositionLatitude",
                    "geoPositionLatitude", reader),
            geoPositionLongitude = geoPositionLongitude ?: throw Util.missingProperty("geoPositionLongitude",
                    "geoPositionLongitude", reader),
            accuracyRadius = accuracyRadius
        )
    }

    override fun toJson(writer: JsonWriter, value: LocationModel?) {
        // Only non-null models can be written; callers wrap this adapter with nullSafe to allow
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryName")
        nullableStringAdapter.toJson(writer, value.countryName)
        writer.name("geoPositionLatitude")
        doubleAdapter.toJson(writer, value.geoPositionLatitude)
        writer.name("geoPositionLongitude")
        doubleAdapter.toJson(writer, value.geoPositionLongitude)
        writer.name("accuracyRadius")
        nullableDoubleAdapter.toJson(writer, value.accuracyRadius)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LocationModel)"
    }
}
