/*
 * Maps FurtherDestinationData to and from a JSON object with seven keys. fromJson scans the
 * members in any order and dispatches on the index that selectName returns from options. The five
 * string fields go through one shared string adapter and must be non-null. importantMessages and
 * source use nullable adapters and may be null or absent. Construction happens only after
 * endObject, so the required-key checks run once the whole object is read, and toJson writes all
 * seven keys in a fixed order.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FurtherDestinationDataJsonAdapter(moshi: Moshi) : JsonAdapter<FurtherDestinationData>() {
    /**
     * Indices 0 to 6 follow this list, and each when branch in fromJson depends on that position;
     * for example, 5 is source and 6 is subline.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "destinationDescription",
        "importantMessages",
        "lastUpdate",
        "lastUpdateText",
        "legalText",
        "source",
        "subline"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "destinationDescription"
    )

    /**
     * Declared nullable so that a JSON null for importantMessages decodes to null instead of
     * throwing; a non-null list is read element by element as ImportantMessage.
     */
    private val nullableListOfImportantMessageAdapter: JsonAdapter<List<ImportantMessage>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ImportantMessage::class.java),
            emptySet(),
            "importantMessages"
        )

    private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(
        Source::class.java, emptySet(), "source"
    )

    override fun fromJson(reader: JsonReader): FurtherDestinationData {
        var destinationDescription: String? = null
        var importantMessages: List<ImportantMessage>? = null
        var lastUpdate: String? = null
        var lastUpdateText: String? = null
        var legalText: String? = null
        var source: Source? = null
        var subline: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> destinationDescription = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "destinationDescription",
                        "destinationDescription", reader
                    )
                // There is no null check here, so both JSON null and a missing key leave
                // importantMessages null, and callers cannot tell the two apart.
                1 -> importantMessages = nullableListOfImportantMessageAdapter
                    .fromJson(reader)
                2 -> lastUpdate = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lastUpdate", "lastUpdate", reader)
                3 -> lastUpdateText = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lastUpdateText", "lastUpdateText", reader)
                4 -> legalText = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("legalText", "legalText", reader)
                // Same rule as for importantMessages: a null or absent source stays null without
                // an error.
                5 -> source = nullableSourceAdapter.fromJson(reader)
                6 -> subline = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("subline", "subline", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required strings are checked in argument order, so if both lastUpdate and subline are
        // missing, the error names lastUpdate.
        return FurtherDestinationData(
            destinationDescription = destinationDescription ?: throw
            Util.missingProperty("destinationDescription", "destinationDescription", reader),
            importantMessages = importantMessages,
            lastUpdate = lastUpdate ?: throw
            Util.missingProperty("lastUpdate", "lastUpdate", reader),
            lastUpdateText = lastUpdateText ?: throw
            Util.missingProperty("lastUpdateText", "lastUpdateText", reader),
            legalText = legalText ?: throw
            Util.missingProperty("legalText", "legalText", reader),
            source = source,
            subline = subline ?: throw Util.missingProperty("subline", "subline", reader)
        )
    }

    /**
     * The nullable fields still get their key written. When they are null, the nullable adapters
     * write JSON null, and whether the key survives depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: FurtherDestinationData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("destinationDescription")
        stringAdapter.toJson(writer, value_.destinationDescription)
        writer.name("importantMessages")
        nullableListOfImportantMessageAdapter.toJson(writer, value_.importantMessages)
        writer.name("lastUpdate")
        stringAdapter.toJson(writer, value_.lastUpdate)
        writer.name("lastUpdateText")
        stringAdapter.toJson(writer, value_.lastUpdateText)
        writer.name("legalText")
        stringAdapter.toJson(writer, value_.legalText)
        writer.name("source")
        nullableSourceAdapter.toJson(writer, value_.source)
        writer.name("subline")
        stringAdapter.toJson(writer, value_.subline)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FurtherDestinationData" + ")"
    }
}
