/*
 * Converts MessageLinkDataModel to and from JSON for Moshi. Unlike the other adapters here, it
 * checks nothing: a missing key and an explicit JSON null both leave the field null. fromJson
 * skips unknown names and builds the model from whatever was read. toJson writes all three names
 * in a fixed order and hands each value, null or not, to its nullable adapter.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import app.deeplink.Deeplink as InternallyNavigableDeeplink

class MessageLinkDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageLinkDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("headline", "message", "link")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "headline")

    private val nullableInternallyNavigableDeeplinkAdapter: JsonAdapter<InternallyNavigableDeeplink?> =
        moshi.adapter(InternallyNavigableDeeplink::class.java, emptySet(), "link")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MessageLinkDataModel").append(')') }

    override fun fromJson(reader: JsonReader): MessageLinkDataModel {
        reader.beginObject()
        var headline: String? = null
        var message: String? = null
        var link: InternallyNavigableDeeplink? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value goes in as is, so JSON null gives null, and nothing in this loop
                // throws for a field.
                0 -> headline = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> link = nullableInternallyNavigableDeeplinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key and its full value are passed over, so the keys listed in
                    // options are the only ones read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"headline":"Hi"} gives headline "Hi" with message and link both null.
        return MessageLinkDataModel(
            headline = headline,
            message = message,
            link = link
        )
    }

    override fun toJson(writer: JsonWriter, value: MessageLinkDataModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value.headline)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("link")
        nullableInternallyNavigableDeeplinkAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
