/*
 * Converts a LicenseModel to and from a JSON object with the keys project and licenses. Each list
 * element goes through the adapter that Moshi resolves for List<License>. Reading fills local
 * variables as keys arrive and skips unknown keys. After endObject it builds the model, and it
 * throws if either key was missing or held null; a repeated key keeps its last value. Writing
 * rejects a null model and writes project before licenses.
 */
package com.bravaren.v2.feature.licenses.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LicenseModelJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "project",
        "licenses",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "project",
    )

    /**
     * The parameterized type makes Moshi supply a list adapter that converts each element as a
     * License; an empty JSON array gives an empty list, which passes the null checks.
     */
    private val listOfLicenseAdapter: JsonAdapter<List<License>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            License::class.java,
        ),
        emptySet(),
        "licenses",
    )

    override fun fromJson(reader: JsonReader): LicenseModel = reader.run {
        beginObject()
        var project: String? = null
        var licenses: List<License>? = null
        while (hasNext()) {
            when (selectName(options)) {
                0 -> project =
                    stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "project",
                        "project",
                        this,
                    )

                1 -> licenses =
                    listOfLicenseAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "licenses",
                        "licenses",
                        this,
                    )

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        LicenseModel(
            project = project ?: throw Util.missingProperty("project", "project", this),
            licenses = licenses ?: throw Util.missingProperty("licenses", "licenses", this),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LicenseModel?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("project")
        stringAdapter.toJson(writer, value_.project)

        name("licenses")
        listOfLicenseAdapter.toJson(writer, value_.licenses)

        endObject()
    }

    /**
     * Capacity 34 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 12 for
     * "LicenseModel" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LicenseModel").append(')')
    }
}
