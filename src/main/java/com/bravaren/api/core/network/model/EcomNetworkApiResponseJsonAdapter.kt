/*
 * Reads and writes EcomNetworkApiResponse<T> for Moshi once it is given the concrete type bound to
 * T. The constructor takes exactly one Type and gets two adapters from the Moshi instance, one for
 * the header and one for that payload type. Both fromJson and toJson hand each field to those
 * adapters. Reading accepts the names in any order, skips unknown names, keeps the last value when
 * a name repeats, and fails without a header. Writing a non-null value always emits header before
 * payload.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Type

class EcomNetworkApiResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<EcomNetworkApiResponse<T>>() {
    init {
        // Each generic variable needs one concrete type, and T is the only one, so an array of any
        // other size fails here before any adapter is built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The order of names sets the indexes selectName returns: header is 0 and payload is 1, and
     * any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(HEADER, PAYLOAD)

    private val headerAdapter: JsonAdapter<EcomNetworkApiResponse.Header> =
        moshi.adapter(
            EcomNetworkApiResponse.Header::class.java,
            emptySet(),
            HEADER
        )

    /**
     * The adapter is looked up by the single type from the constructor, so a response typed with a
     * list of items decodes its payload with Moshi's adapter for that list type.
     */
    private val payloadAdapter: JsonAdapter<T?> = moshi.adapter<T?>(
        types!![0],
        emptySet(),
        PAYLOAD
    ) as JsonAdapter<T?>

    override fun fromJson(reader: JsonReader): EcomNetworkApiResponse<T> {
        var __header: EcomNetworkApiResponse.Header? = null
        var __payload: T? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val selectedName: Int = reader.selectName(options)

            when (selectedName) {
                0 -> {
                    // A JSON null under header is rejected at once, so a present but null header
                    // and a missing one fail with different errors.
                    __header = headerAdapter!!.fromJson(reader)
                    if (__header == null) {
                        throw Util.unexpectedNull(
                            "header_",
                            HEADER,
                            reader
                        )
                    }
                }
                1 -> {
                    // No null check is made here, so the payload adapter alone decides whether a
                    // null payload is accepted.
                    __payload = payloadAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // This check only sees whether a header was read, because a null header already threw
        // inside the loop.
        if (__header == null) {
            throw Util.missingProperty(
                "header_",
                HEADER,
                reader
            )
        }

        return EcomNetworkApiResponse<T>(
            header = __header,
            payload = __payload as T
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EcomNetworkApiResponse<T>?) {
        // A null envelope cannot be written, and callers must wrap this adapter with nullSafe to
        // allow one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name(HEADER)
        headerAdapter!!.toJson(writer, value_.header)
        writer.name(PAYLOAD)
        payloadAdapter!!.toJson(writer, value_.payload)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(44)
                .append("GeneratedJsonAdapter(")
                .append("EcomNetworkApiResponse")
                .append(')')
                .toString()
    }

    private companion object {
        const val HEADER = "header"

        const val PAYLOAD = "payload"
    }
}
