/*
 * Converts GoogleWalletResponseModel to and from a JSON object holding one "passUrl" string,
 * passing the string itself to an adapter taken from the supplied Moshi. Reading skips extra keys
 * but throws on a null or absent passUrl, and writing emits exactly that one key.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleWalletResponseModelJsonAdapter(moshi: Moshi) :
      JsonAdapter<GoogleWalletResponseModel>() {
    /**
     * Matching names against this prebuilt table makes selectName return 0 for "passUrl" and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "passUrl")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GoogleWalletResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): GoogleWalletResponseModel {
        var passUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    passUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("passUrl", "passUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves passUrl null after the loop, so this throws instead of building a
        // model.
        return GoogleWalletResponseModel(
            passUrl = passUrl ?: throw Util.missingProperty("passUrl", "passUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GoogleWalletResponseModel?) {
        // Callers must wrap the adapter with nullSafe() to write a null model.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passUrl")
        stringAdapter.toJson(writer, value.passUrl)
        writer.endObject()
    }
}
