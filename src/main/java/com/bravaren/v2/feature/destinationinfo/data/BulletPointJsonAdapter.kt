/*
 * Reads and writes a BulletPoint as a JSON object with the keys remark and title. fromJson takes
 * members in any order and matches each name against the pre-built options table. Both values are
 * decoded through one shared string adapter and must be non-null before the object is built.
 * toJson writes the two keys back in a fixed order.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulletPointJsonAdapter(moshi: Moshi) : JsonAdapter<BulletPoint>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "remark",
        "title"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "remark"
    )

    override fun fromJson(reader: JsonReader): BulletPoint {
        var remark: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is remark and 1 is title, as in options, and a repeated key overwrites the
            // earlier value. For {"title":"A","x":1,"remark":"B"}, x is skipped and the result is
            // remark B, title A.
            when (reader.selectName(options)) {
                0 -> remark = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "remark", "remark", reader
                )
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title", "title", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must come before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only detected here, after the whole object has been consumed.
        return BulletPoint(
            remark = remark ?: throw Util.missingProperty("remark", "remark", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BulletPoint?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BulletPoint" + ")"
    }
}
