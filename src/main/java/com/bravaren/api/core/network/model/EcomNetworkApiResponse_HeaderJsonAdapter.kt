/*
 * Converts EcomNetworkApiResponse.Header to and from a JSON object. Each of the five names maps to
 * a field and its own adapter. Reading takes the names in any order and skips unknown ones. Every
 * field except requestId must be present and non-null: a null value throws as soon as it is read,
 * and an absent field throws when the header is built after endObject. Writing emits all five
 * fields in a fixed order, and requestId passes through an adapter that accepts null.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class EcomNetworkApiResponse_HeaderJsonAdapter(moshi: Moshi) :
        JsonAdapter<EcomNetworkApiResponse.Header>() {
    /**
     * The options order fixes the indexes in fromJson: httpStatusCode is 0, errors 1, version 2,
     * build 3 and requestId 4.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(HTTPSTATUSCODE, ERRORS, VERSION, BUILD, REQUESTID)

    /**
     * The primitive int type is requested, and a JSON null for httpStatusCode is then rejected by
     * the elvis in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            HTTPSTATUSCODE
    )

    /**
     * A parameterized List of Error makes Moshi build the list from the Error object adapter, one
     * element at a time.
     */
    private val listOfErrorAdapter: JsonAdapter<List<EcomNetworkApiResponse.Error>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    EcomNetworkApiResponse.Error::class.java), emptySet(), ERRORS)

    /**
     * Version and build share this adapter, and VERSION serves only as the name in lookup and
     * error text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            VERSION
    )

    /**
     * This is the only adapter typed as nullable, so requestId may hold a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            REQUESTID
    )

    override fun fromJson(reader: JsonReader): EcomNetworkApiResponse.Header {
        // The locals start as null so that after the loop a null means the name never appeared in
        // the object.
        var __httpStatusCode: Int? = null
        var __errors: List<EcomNetworkApiResponse.Error>? = null
        var __version: String? = null
        var __build: String? = null
        var __requestId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the status code throws right here, before any later field is
                    // read.
                    __httpStatusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "httpStatusCode", HTTPSTATUSCODE, reader)
                }
                1 -> {
                    __errors = listOfErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "errors", ERRORS, reader)
                }
                2 -> {
                    __version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "version", VERSION, reader)
                }
                3 -> {
                    __build = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "build", BUILD, reader)
                }
                4 -> {
                    // No elvis here, so both a JSON null and a missing requestId end up as a null
                    // requestId.
                    __requestId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in constructor order, so an object lacking both errors and
        // build reports errors first.
        return EcomNetworkApiResponse.Header(
                httpStatusCode = __httpStatusCode ?: throw Util.missingProperty("httpStatusCode", HTTPSTATUSCODE, reader),
                errors = __errors ?: throw Util.missingProperty("errors", ERRORS, reader),
                version = __version ?: throw Util.missingProperty("version", VERSION, reader),
                build = __build ?: throw Util.missingProperty("build", BUILD, reader),
                requestId = __requestId
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: EcomNetworkApiResponse.Header?) {
        // A null Header cannot be written. The message names value_, but this parameter is called
        // value.
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The fields are written in the same order as the options list, whatever order they were
        // read in.
        writer.beginObject()
        writer.name(HTTPSTATUSCODE)
        intAdapter.toJson(writer, value.httpStatusCode)
        writer.name(ERRORS)
        listOfErrorAdapter.toJson(writer, value.errors)
        writer.name(VERSION)
        stringAdapter.toJson(writer, value.version)
        writer.name(BUILD)
        stringAdapter.toJson(writer, value.build)
        writer.name(REQUESTID)
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
            StringBuilder(51)
                    .append("GeneratedJsonAdapter(")
                    .append("EcomNetworkApiResponse.Header")
                    .append(')')
                    .toString()

    private companion object {
        const val HTTPSTATUSCODE = "httpStatusCode"

        const val ERRORS = "errors"

        const val VERSION = "version"

        const val BUILD = "build"

        const val REQUESTID = "requestId"
    }
}
