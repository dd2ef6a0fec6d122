/*
 * Reads and writes VersionDto as a JSON object of three integer fields, with one shared Int
 * adapter for all of them. Reading matches keys by position in a fixed option list and builds the
 * DTO only once the object closes.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VersionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VersionDto>() {
    /**
     * selectName maps major to 0, minor to 1 and hotfix to 2, so reordering these names requires
     * reordering the branches below.
     */
    private val options = JsonReader.Options.of(
            "major",
            "minor",
            "hotfix")

    /**
     * The "major" name is only the label handed to Moshi; the same adapter reads and writes minor
     * and hotfix too.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "major")

    override fun fromJson(reader: JsonReader): VersionDto {
        var major: Int? = null
        var minor: Int? = null
        var hotfix: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"major": null} this throws at once, whereas for {"minor":1,"hotfix":0} the
                // loop ends with major still null and construction below throws missingProperty
                // instead.
                0 -> major = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("major", "major", reader)

                1 -> minor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minor", "minor", reader)

                2 -> hotfix = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotfix", "hotfix", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys such as "build" are skipped with their values, so extra fields
                    // do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VersionDto(
                major = major ?: throw Util.missingProperty("major", "major", reader),
                minor = minor ?: throw Util.missingProperty("minor", "minor", reader),
                hotfix = hotfix ?: throw Util.missingProperty("hotfix", "hotfix", reader)
        )
    }

    /**
     * Output order is always major, minor, hotfix; for example version 2.5.1 becomes
     * {"major":2,"minor":5,"hotfix":1}.
     */
    override fun toJson(writer: JsonWriter, value: VersionDto?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("major")
        intAdapter.toJson(writer, value.major)
        writer.name("minor")
        intAdapter.toJson(writer, value.minor)
        writer.name("hotfix")
        intAdapter.toJson(writer, value.hotfix)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(VersionDto)"
}
