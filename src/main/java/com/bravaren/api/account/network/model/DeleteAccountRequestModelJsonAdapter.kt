/*
 * Reads and writes DeleteAccountRequestModel as a JSON object with one required string, password.
 * fromJson scans every key, keeps password and discards the rest, then builds the model after
 * endObject. toJson emits just that one field.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteAccountRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteAccountRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    override fun toString(): String = "GeneratedJsonAdapter(" + "DeleteAccountRequestModel" +
            ")"

    override fun fromJson(reader: JsonReader): DeleteAccountRequestModel {
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "password" from options. -1 means an unknown key, and skipping both its
            // name and its value leaves the reader at the next key.
            when (reader.selectName(options)) {
                0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "password", "password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, and a present null was already rejected in the loop, so the
        // model never holds a null password.
        return DeleteAccountRequestModel(
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteAccountRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
