/*
 * Converts a License to and from a JSON object with the keys license and license_url, using one
 * String adapter for both values. Reading stores each value as its key appears and skips unknown
 * keys. It builds the License only after the object closes, so both keys must be present and
 * non-null. Writing rejects a null License and then writes both keys in a fixed order.
 */
package com.bravaren.v2.feature.licenses.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LicenseJsonAdapter(moshi: Moshi) : JsonAdapter<License>() {

    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering these names changes which variable gets which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "license",
        "license_url",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "license",
    )

    override fun fromJson(reader: JsonReader): License = reader.run {
        beginObject()
        var license: String? = null
        var licenseUrl: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null throws here, while a missing key is only caught after the
                // loop; if a key repeats, the last value wins.
                0 -> license = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "license", "license", this,
                )

                1 -> licenseUrl = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                    "licenseUrl",
                    "license_url",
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
        License(
            license = license ?: throw Util.missingProperty("license", "license", this),
            licenseUrl = licenseUrl ?: throw Util.missingProperty("licenseUrl", "license_url", this),
        )
    }

    override fun toJson(writer: JsonWriter, value_: License?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("license")
        stringAdapter.toJson(writer, value_.license)

        name("license_url")
        stringAdapter.toJson(writer, value_.licenseUrl)

        endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("License").append(')')
    }
}
