/*
 * Maps Source to and from JSON with one nullable String adapter shared by all three keys. fromJson
 * matches keys against the options by index and skips unrecognised ones. It never fails on absent
 * or null values, so an empty object {} yields a Source with every field null. toJson writes all
 * three keys in a fixed order.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Source>() {

    /**
     * The order here sets the indices 0, 1 and 2 tested in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "displayName", "link", "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Source").append(')')
    }

    override fun fromJson(reader: JsonReader): Source {
        var displayName: String? = null
        var link: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key keeps its last value, including a later null.
                0 -> displayName = this.nullableStringAdapter.fromJson(reader)
                1 -> link = this.nullableStringAdapter.fromJson(reader)
                2 -> title = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    //   Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Source(
                displayName = displayName,
                link = link,
                title = title
                )
    }

    override fun toJson(writer: JsonWriter, value_: Source?) {
        // A null Source is refused; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        this.nullableStringAdapter.toJson(writer, value_.getDisplayName())
        writer.name("link")
        this.nullableStringAdapter.toJson(writer, value_.getLink())
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.getTitle())
        writer.endObject()
    }
}
