/*
 * Converts JSON objects to and from TravelRestrictionsDataModel using delegate adapters taken from
 * one Moshi instance. fromJson reads each name once, matches it by index against a fixed options
 * table and passes the value to the adapter for that field. Four fields must be present and
 * non-null; the other three may be null or absent. toJson writes all seven names in declaration
 * order and refuses a null model.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [TravelRestrictionsDataModel].
 */
@Suppress("ClassName", "RedundantVisibilityModifier", "unused")
class TravelRestrictionsDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TravelRestrictionsDataModel>() {
    /**
     * Each name's position here is the case number that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("destinations", "headline",
        "headerHeadline", "headerImage", "introText", "messageLink", "legalText")

    /**
     * A parameterized List type lets Moshi find the element adapter for DestinationDataModel.
     */
    private val listOfDestinationDataModelAdapter: JsonAdapter<List<DestinationDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DestinationDataModel::class.java),
            emptySet(), "destinations")

    /**
     * Shared by headline, introText and legalText; the null checks for these fields happen in
     * fromJson, not in this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "headline")

    /**
     * This single instance reads and writes both headerHeadline and headerImage.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "headerHeadline")

    private val nullableMessageLinkDataModelAdapter: JsonAdapter<MessageLinkDataModel?> =
        moshi.adapter(MessageLinkDataModel::class.java, emptySet(), "messageLink")

    /**
     * Every local starts as null. If a required local is still null after the loop, its name never
     * appeared, which gives missingProperty. A value that is present but null fails earlier with
     * unexpectedNull. A repeated name overwrites the earlier value. Example: {"headline":null}
     * throws in branch 1, while {} throws missingProperty for destinations.
     */
    override fun fromJson(reader: JsonReader): TravelRestrictionsDataModel {
        var destinations: List<DestinationDataModel>? = null
        var headline: String? = null
        var headerHeadline: String? = null
        var headerImage: String? = null
        var introText: String? = null
        var messageLink: MessageLinkDataModel? = null
        var legalText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for any name not in it.
            when (reader.selectName(options)) {
                0 -> {
                    destinations = listOfDestinationDataModelAdapter.fromJson(reader)
                    if (destinations == null) {
                        throw Util.unexpectedNull("destinations", "destinations", reader)
                    }
                }
                1 -> {
                    headline = stringAdapter.fromJson(reader)
                    if (headline == null) {
                        throw Util.unexpectedNull("headline", "headline", reader)
                    }
                }
                // Optional fields accept an explicit null, and they stay null when their name is
                // absent.
                2 -> headerHeadline = nullableStringAdapter.fromJson(reader)
                3 -> headerImage = nullableStringAdapter.fromJson(reader)
                4 -> {
                    introText = stringAdapter.fromJson(reader)
                    if (introText == null) {
                        throw Util.unexpectedNull("introText", "introText", reader)
                    }
                }
                5 -> messageLink = nullableMessageLinkDataModelAdapter.fromJson(reader)
                6 -> {
                    legalText = stringAdapter.fromJson(reader)
                    if (legalText == null) {
                        throw Util.unexpectedNull("legalText", "legalText", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects included, so the reader
                    // is positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the model is built.
        reader.endObject()
        // Required fields are checked in argument order, so when several are missing the error
        // names the first one: destinations, then headline, introText and legalText.
        return TravelRestrictionsDataModel(
                destinations = destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
                headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
                headerHeadline = headerHeadline,
                headerImage = headerImage,
                introText = introText ?: throw Util.missingProperty("introText", "introText", reader),
                messageLink = messageLink,
                legalText = legalText ?: throw Util.missingProperty("legalText", "legalText", reader)
        )
    }

    /**
     * A null model is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TravelRestrictionsDataModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order that matches the data class; the optional fields pass
        // through the nullable adapters, so null values are accepted.
        writer.beginObject()
        writer.name("destinations")
        listOfDestinationDataModelAdapter.toJson(writer, value.destinations)
        writer.name("headline")
        stringAdapter.toJson(writer, value.headline)
        writer.name("headerHeadline")
        nullableStringAdapter.toJson(writer, value.headerHeadline)
        writer.name("headerImage")
        nullableStringAdapter.toJson(writer, value.headerImage)
        writer.name("introText")
        stringAdapter.toJson(writer, value.introText)
        writer.name("messageLink")
        nullableMessageLinkDataModelAdapter.toJson(writer, value.messageLink)
        writer.name("legalText")
        stringAdapter.toJson(writer, value.legalText)
        writer.endObject()
    }

    /**
     * 49 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TravelRestrictionsDataModel").append(')')
    }
}
