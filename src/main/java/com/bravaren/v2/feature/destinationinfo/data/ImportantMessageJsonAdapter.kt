/*
 * Converts ImportantMessage objects to and from JSON through Moshi, with all three fields required
 * strings. fromJson reads the keys in any order into locals, matching each key by its index in the
 * options. It builds the object only after the whole JSON object has been consumed. toJson writes
 * the same three keys in a fixed order.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImportantMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImportantMessage>() {

    /**
     * The position of each name here is the index that selectName returns, so it must stay in step
     * with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("headline", "link", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "headline")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ImportantMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): ImportantMessage {
        var headline: String? = null
        var link: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null is rejected here, while an absent key is caught after the
                // loop; a repeated key simply overwrites the earlier value.
                0 -> headline = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
                    "headline", reader)

                1 -> link = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
                    reader)

                2 -> message = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)

                -1 -> {
                    //   Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null, so {"headline":"a","link":"b"} fails here on
        // message.
        return ImportantMessage(
                headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
                link = link ?: throw Util.missingProperty("link", "link", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: ImportantMessage?) {
        if (value_ == null) {
            // A null ImportantMessage is refused rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headline")
        this.stringAdapter.toJson(writer, value_.headline)
        writer.name("link")
        this.stringAdapter.toJson(writer, value_.link)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
