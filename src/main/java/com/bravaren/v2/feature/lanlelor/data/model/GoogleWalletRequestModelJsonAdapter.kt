/*
 * Reads and writes GoogleWalletRequestModel JSON with one key, boardingPassId, through a string
 * adapter. Other keys are skipped, and a null or absent id throws.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleWalletRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleWalletRequestModel>() {

    private val options = JsonReader.Options.of("boardingPassId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "boardingPassId")

    override fun fromJson(reader: JsonReader): GoogleWalletRequestModel {
        reader.beginObject()
        var boardingPassId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once, while a missing key is caught only after the object
                // closes.
                0 -> boardingPassId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boardingPassId", "boardingPassId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key repeats, only the last boardingPassId seen is kept.
        return GoogleWalletRequestModel(
            boardingPassId = boardingPassId ?: throw Util.missingProperty("boardingPassId", "boardingPassId", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: GoogleWalletRequestModel?) {
        // A null model is rejected; use nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("boardingPassId")
        stringAdapter.toJson(writer, value.boardingPassId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"GoogleWalletRequestModel"})"
}
