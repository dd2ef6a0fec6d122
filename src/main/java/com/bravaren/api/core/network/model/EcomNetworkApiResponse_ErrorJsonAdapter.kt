/*
 * Converts EcomNetworkApiResponse.Error to and from a JSON object with the string fields type and
 * message. Reading takes the names in any order and skips unknown ones. A null value for either
 * field throws at once, and a missing field throws after the object closes, checked in the order
 * type and then message. Writing always emits type and then message through a single shared string
 * adapter.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class EcomNetworkApiResponse_ErrorJsonAdapter(moshi: Moshi) :
        JsonAdapter<EcomNetworkApiResponse.Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of(TYPE, MESSAGE)

    /**
     * One string adapter serves both fields. The TYPE argument is only the property name used in
     * Moshi's lookup and in its error text.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), TYPE)

    override fun fromJson(reader: JsonReader): EcomNetworkApiResponse.Error {
        var __type: String? = null
        var __message: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val selectedName: Int = reader.selectName(options)

            when (selectedName) {
                0 -> {
                    // When type appears more than once, each value replaces the one before, so the
                    // last value wins.
                    __type = stringAdapter!!.fromJson(reader)
                    if (__type == null) {
                        throw Util.unexpectedNull("type", TYPE, reader)
                    }
                }
                1 -> {
                    __message = stringAdapter!!.fromJson(reader)
                    if (__message == null) {
                        throw Util.unexpectedNull(
                                "message", MESSAGE, reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Type is checked before message, so an object missing both fields reports type as the
        // missing property.
        if (__type == null) {
            throw Util.missingProperty("type", TYPE, reader)
        }

        // The elvis throw covers an absent message name. A null message value already failed
        // inside the loop.
        return EcomNetworkApiResponse.Error(type = __type, message = __message
                ?: throw Util.missingProperty("message", MESSAGE, reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EcomNetworkApiResponse.Error?) {
        // Writing a null Error fails here, and callers need nullSafe to write one.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name(TYPE)
        stringAdapter!!.toJson(writer, value_.type)
        writer.name(MESSAGE)
        stringAdapter!!.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(50)
                .append("GeneratedJsonAdapter(")
                .append("EcomNetworkApiResponse.Error")
                .append(')')
                .toString()
    }

    private companion object {
        const val TYPE = "type"

        const val MESSAGE = "message"
    }
}
