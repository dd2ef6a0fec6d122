/*
 * Converts Campaign objects to and from JSON objects with Moshi. Each field name is matched by
 * index against a fixed option list. Each value goes to a per-type adapter that is built once from
 * the Moshi instance in the constructor. Results are gathered in nullable locals and turned into a
 * Campaign only after the object ends. Required fields throw on an explicit null while reading and
 * on absence at the end, and unknown keys are skipped.
 */
package com.bravaren.v2.feature.headercampaign.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import app.deeplink.Deeplink as InternallyNavigableDeeplink

class CampaignJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Campaign>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * depend on it, so changing the order here means changing it there too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "location", "images", "headline", "subline", "targetlink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "images")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "subline")

    private val nullableInternallyNavigableDeeplinkAdapter:
            JsonAdapter<InternallyNavigableDeeplink?> = moshi.adapter(InternallyNavigableDeeplink::class.java,
            emptySet(), "targetlink")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Campaign").append(')')
    }

    /**
     * Reads one JSON object. The order of keys in the input does not matter, and a repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Campaign {
        var id: String? = null
    var location: String? = null
    var images: List<String>? = null
    var headline: String? = null
    var subline: String? = null
    var targetlink: InternallyNavigableDeeplink? = null
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                // Drops an unknown key together with its value, so extra fields in the input do
                // not fail parsing.
                reader.skipName()
                reader.skipValue()
            }
            // A required value that is present but null fails at once, with the JSON key named in
            // the error.
            0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location",
                reader)
            2 -> images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images",
                reader)
            3 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline", "headline",
                reader)
            // Optional fields accept null and also stay null when their key is absent.
            4 -> subline = nullableStringAdapter.fromJson(reader)
            5 -> targetlink = nullableInternallyNavigableDeeplinkAdapter.fromJson(reader)
        }
    }
    reader.endObject()
        // Required fields never seen in the object fail here; for example, JSON without images
        // throws missingProperty for images.
        return Campaign(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader),
            images = images ?: throw Util.missingProperty("images", "images", reader),
            headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
            subline = subline,
            targetlink = targetlink
        )
    }

    override fun toJson(writer: JsonWriter, campaign: Campaign?) {
        // A null Campaign is refused instead of being written as JSON null; wrapping the adapter
        // with nullSafe handles that case.
        if (campaign == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the option list used for reading.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, campaign.id)
        writer.name("location")
        stringAdapter.toJson(writer, campaign.location)
        writer.name("images")
        listOfStringAdapter.toJson(writer, campaign.images)
        writer.name("headline")
        stringAdapter.toJson(writer, campaign.headline)
        writer.name("subline")
        nullableStringAdapter.toJson(writer, campaign.subline)
        writer.name("targetlink")
        nullableInternallyNavigableDeeplinkAdapter.toJson(writer, campaign.targetlink)
        writer.endObject()
    }
}
