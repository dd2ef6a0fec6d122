/*
 * Reads and writes the DataPermissions object, whose two properties, a boolean flag and a version
 * string, are both required. Because neither property has a default, fromJson always calls the
 * constructor directly with no mask or reflection, and toJson writes both fields in order.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountNetworkRequestModel_DataPermissionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountNetworkRequestModel.DataPermissions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authorized", "version")

    /**
     * This adapter is fetched for the primitive boolean type; fromJson still checks its result for
     * null before storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "authorized")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "version")

    override fun toString(): String = buildString(64) {
            append("GeneratedJsonAdapter(").append("AccountNetworkRequestModel.DataPermissions").append(')') }

    override fun fromJson(reader: JsonReader): AccountNetworkRequestModel.DataPermissions {
        // Kept nullable so that an absent key can be told apart from a present false.
        var authorized: Boolean? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value fails immediately with unexpectedNull, naming
                // the property.
                0 -> authorized =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorized", "authorized", reader)
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                    "version", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Both checks run only after the object is fully consumed, so an absent key throws
        // missingProperty and no half-filled model is built.
        reader.endObject()
        return AccountNetworkRequestModel.DataPermissions(
            authorized = authorized ?: throw Util.missingProperty("authorized", "authorized",
                    reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    /**
     * Rejects null, then writes authorized before version.
     */
    override fun toJson(writer: JsonWriter, value_: AccountNetworkRequestModel.DataPermissions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorized")
        booleanAdapter.toJson(writer, value_.authorized)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
