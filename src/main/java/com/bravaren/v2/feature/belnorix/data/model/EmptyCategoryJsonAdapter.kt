/*
 * Reads and writes EmptyCategory as a JSON object with one required key, data, whose value is
 * handed to the EmptyCategoryData adapter obtained from Moshi.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * JSON Adapter for EmptyCategory
 */
class EmptyCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmptyCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val emptyCategoryDataAdapter: JsonAdapter<EmptyCategoryData> =
        moshi.adapter(EmptyCategoryData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): EmptyCategory {
        var data: EmptyCategoryData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for data throws. The error names the property data_ and the JSON key
                // data.
                0 -> data = emptyCategoryDataAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Other keys are skipped, so {"data":{...},"extra":1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the loop never saw data, building fails here and no object with a null field is
        // created.
        return EmptyCategory(
            data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EmptyCategory?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        emptyCategoryDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 = 21 prefix characters + 13 for EmptyCategory + 1 closing parenthesis.
        return with(StringBuilder(35)) {
            append("GeneratedJsonAdapter(").append("EmptyCategory").append(')')
            toString()
        }
    }
}
