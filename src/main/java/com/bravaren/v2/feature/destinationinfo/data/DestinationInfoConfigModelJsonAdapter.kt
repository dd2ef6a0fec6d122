/*
 * Converts DestinationInfoConfigModel to and from a JSON object with four required keys. fromJson
 * reads the members in any order and routes each value by its index in options. Values go to a
 * string, FurtherDestinationData or List<Section> adapter obtained from the given Moshi instance,
 * so nested objects and list elements are decoded by whatever adapters that instance supplies.
 * None of the four keys may be JSON null or absent. toJson writes the keys back in a fixed order
 * through the same adapters.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DestinationInfoConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationInfoConfigModel>() {
    /**
     * This order fixes the indices used in the when branches of fromJson; reordering one without
     * the other maps keys to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "displayName",
        "furtherDestinationData",
        "sections",
        "tlc"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "displayName"
    )

    private val furtherDestinationDataAdapter: JsonAdapter<FurtherDestinationData> =
        moshi.adapter(
            FurtherDestinationData::class.java, emptySet(), "furtherDestinationData"
        )

    /**
     * Built from a parameterized List<Section> type, so Moshi resolves a collection adapter that
     * decodes each element through the Section adapter.
     */
    private val listOfSectionAdapter: JsonAdapter<List<Section>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Section::class.java),
            emptySet(),
            "sections"
        )

    /**
     * An explicit null value fails at once with unexpectedNull, while a missing key is only found
     * after endObject. For {"displayName":"X"}, the object is read fully and then missingProperty
     * is thrown for furtherDestinationData, the first absent argument.
     */
    override fun fromJson(reader: JsonReader): DestinationInfoConfigModel {
        var displayName: String? = null
        var furtherDestinationData: FurtherDestinationData? = null
        var sections: List<Section>? = null
        var tlc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> displayName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("displayName", "displayName", reader)
                1 -> furtherDestinationData = furtherDestinationDataAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "furtherDestinationData", "furtherDestinationData", reader
                    )
                2 -> sections = listOfSectionAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("sections", "sections", reader)
                3 -> tlc = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tlc", "tlc", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DestinationInfoConfigModel(
            displayName = displayName ?: throw Util.missingProperty(
                "displayName", "displayName", reader
            ),
            furtherDestinationData = furtherDestinationData ?: throw
            Util.missingProperty("furtherDestinationData", "furtherDestinationData", reader),
            sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
            tlc = tlc ?: throw Util.missingProperty("tlc", "tlc", reader)
        )
    }

    /**
     * A null model is rejected rather than written; a caller that needs JSON null must use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: DestinationInfoConfigModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("furtherDestinationData")
        furtherDestinationDataAdapter.toJson(writer, value_.furtherDestinationData)
        writer.name("sections")
        listOfSectionAdapter.toJson(writer, value_.sections)
        writer.name("tlc")
        stringAdapter.toJson(writer, value_.tlc)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DestinationInfoConfigModel" + ")"
    }
}
