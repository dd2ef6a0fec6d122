/*
 * Reads and writes Alternatives as a two-key JSON object, using Moshi delegates for String and
 * List<String>. fromJson accepts the keys in any order and ignores unknown ones. It builds the
 * result only after the object closes and fails if either value is null or missing.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AlternativesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Alternatives>() {
    /**
     * Indices 0 and 1 here correspond to the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alternativeMode", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "alternativeMode")

    /**
     * Types.newParameterizedType keeps String as the element type, so Moshi resolves an adapter
     * for List<String> rather than for a raw list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "options",
        )

    override fun fromJson(reader: JsonReader): Alternatives {
        var alternativeMode: String? = null
        var options: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is required because the local variable options, a List<String>?,
            // shadows the property inside this method.
            when (reader.selectName(this.options)) {
                0 ->
                    alternativeMode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alternativeMode", "alternativeMode", reader)

                // An explicit JSON null here fails immediately; an empty array is accepted and
                // gives an empty list.
                1 ->
                    options =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("options_", "options", reader)

                -1 -> {
                    // An unmatched key: skip its name and then its whole value so that reading
                    // continues at the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"alternativeMode":"x"} leaves options null after the loop, so missingProperty
        // throws for "options".
        return Alternatives(
            alternativeMode =
                alternativeMode
                    ?: throw Util.missingProperty("alternativeMode", "alternativeMode", reader),
            options =
                options
                    ?: throw Util.missingProperty("options_", "options", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Alternatives?,
    ) {
        // A null value is rejected; callers that write nullable values must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alternativeMode")
        stringAdapter.toJson(writer, value.alternativeMode)
        writer.name("options")
        listOfStringAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "Alternatives" + ")"
}
