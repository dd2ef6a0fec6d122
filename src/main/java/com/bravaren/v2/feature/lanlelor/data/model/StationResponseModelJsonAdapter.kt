/*
 * Reads and writes StationResponseModel as a JSON object with two string keys, using one String
 * adapter from the supplied Moshi for both. Parsing accepts keys in any order and skips unknown
 * ones, but throws when either value is null or either key is absent. Writing always emits
 * threeLetterCode, then displayName.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StationResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<StationResponseModel>() {
    /**
     * selectName returns 0 for threeLetterCode, 1 for displayName and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("threeLetterCode", "displayName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "threeLetterCode")

    /**
     * The capacity 42 equals the length of "GeneratedJsonAdapter(StationResponseModel)": 21 + 20 +
     * 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StationResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): StationResponseModel {
        var threeLetterCode: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    threeLetterCode = stringAdapter.fromJson(reader) ?: throw
                        // An explicit JSON null throws here, at the offending value, whereas an
                        // absent key is caught only after endObject.
                        Util.unexpectedNull("threeLetterCode", "threeLetterCode", reader)
                1 ->
                    displayName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("displayName", "displayName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any string is accepted as threeLetterCode, whatever its length.
        return StationResponseModel(
            threeLetterCode = threeLetterCode ?: throw Util.missingProperty("threeLetterCode",
                "threeLetterCode", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: StationResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("threeLetterCode")
        stringAdapter.toJson(writer, value.threeLetterCode)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }
}
