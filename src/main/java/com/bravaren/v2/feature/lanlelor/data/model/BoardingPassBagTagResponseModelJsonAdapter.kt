/*
 * Converts BoardingPassBagTagResponseModel to and from JSON with Moshi's streaming reader and
 * writer. fromJson walks the object once, sending each key through a precomputed options table to
 * a delegate adapter for its type, then builds the model, requiring only that id is present and
 * non-null.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoardingPassBagTagResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BoardingPassBagTagResponseModel>() {
    /**
     * Position in this list is what selectName returns, so 0, 1 and 2 must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "weight", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "weight")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): BoardingPassBagTagResponseModel {
        reader.beginObject()
        var id: String? = null
        var weight: Double? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails at once, so {"id":null} throws here rather
                // than at the missing-property check.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> weight = nullableDoubleAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 for unknown keys; skipping both name and value lets
                    // extra fields pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        // Absent weight or type stay null, so {"id":"A1"} yields null weight and type, while
        // {"weight":12.5} throws for the missing id.
        return BoardingPassBagTagResponseModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            weight = weight,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: BoardingPassBagTagResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("weight")
        nullableDoubleAdapter.toJson(writer, value_.weight)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String{
    val sb = StringBuilder(53);
    sb.append("GeneratedJsonAdapter");
    sb.append("(");
    sb.append("BoardingPassBagTagResponseModel");
    sb.append(")");
    return sb.toString()
    }

}
