/*
 * Converts DestinationDataModel to and from JSON for Moshi. fromJson collects the fields into
 * nullable locals in whatever order they appear and skips unknown names. It builds the model only
 * after the object closes, and it throws if any of the three fields is JSON null or absent. toJson
 * writes the three fields in a fixed order. Both string fields share one String adapter, and the
 * nested object goes to the adapter that Moshi resolves for FurtherDestinationDataModel.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DestinationDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationDataModel>() {
    /**
     * selectName returns positions in this list, so the branch numbers in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName", "tlc", "furtherDestinationData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "displayName")

    private val furtherDestinationDataModelAdapter: JsonAdapter<FurtherDestinationDataModel> =
        moshi.adapter(FurtherDestinationDataModel::class.java, emptySet(), "furtherDestinationData")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DestinationDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DestinationDataModel {
        reader.beginObject()
        var displayName: String? = null
        var tlc: String? = null
        var furtherDestinationData: FurtherDestinationDataModel? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the value read before it, so the last one wins.
            when (reader.selectName(options)) {
                0 ->
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
                        "displayName", reader)
                1 -> tlc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tlc", "tlc", reader)
                2 ->
                    furtherDestinationData = furtherDestinationDataModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("furtherDestinationData", "furtherDestinationData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"displayName":"A","tlc":"B"} with no furtherDestinationData reaches this
        // point and fails here with a missing-property error.
        return DestinationDataModel(
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName", reader),
            tlc = tlc ?: throw Util.missingProperty("tlc", "tlc", reader),
            furtherDestinationData = furtherDestinationData ?: throw
                Util.missingProperty("furtherDestinationData", "furtherDestinationData", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DestinationDataModel?) {
        // Only non-null values can be written; a nullable caller needs a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("tlc")
        stringAdapter.toJson(writer, value.tlc)
        writer.name("furtherDestinationData")
        furtherDestinationDataModelAdapter.toJson(writer, value.furtherDestinationData)
        writer.endObject()
    }
}
