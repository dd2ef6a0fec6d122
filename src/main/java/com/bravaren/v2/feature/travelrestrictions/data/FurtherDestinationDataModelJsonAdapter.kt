/*
 * Converts FurtherDestinationDataModel to and from JSON for Moshi. fromJson reads the four string
 * fields into nullable locals in any order and skips unknown names. It builds the model once the
 * object ends, and it throws if any field is JSON null or missing. toJson writes all four fields
 * in a fixed order. A single String adapter serves every field.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FurtherDestinationDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<FurtherDestinationDataModel>() {
    /**
     * The branch numbers in fromJson are positions in this list, so reordering the names here
     * breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subline", "overviewImage", "status", "statusCode")

    /**
     * One adapter is shared by all four fields, since each of them is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "subline")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("FurtherDestinationDataModel").append(')') }

    override fun fromJson(reader: JsonReader): FurtherDestinationDataModel {
        reader.beginObject()
        var subline: String? = null
        var overviewImage: String? = null
        var status: String? = null
        var statusCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    subline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subline", "subline",
                        reader)
                1 ->
                    overviewImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overviewImage",
                        "overviewImage", reader)
                // A JSON null for status throws here, while a missing status only fails after the
                // loop ends.
                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                3 ->
                    statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                        "statusCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value of an unknown key is skipped, nested content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only subline, overviewImage and status fails on
        // statusCode with a missing-property error.
        return FurtherDestinationDataModel(
            subline = subline ?: throw Util.missingProperty("subline", "subline", reader),
            overviewImage = overviewImage ?: throw Util.missingProperty("overviewImage", "overviewImage", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FurtherDestinationDataModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subline")
        stringAdapter.toJson(writer, value.subline)
        writer.name("overviewImage")
        stringAdapter.toJson(writer, value.overviewImage)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("statusCode")
        stringAdapter.toJson(writer, value.statusCode)
        writer.endObject()
    }
}
