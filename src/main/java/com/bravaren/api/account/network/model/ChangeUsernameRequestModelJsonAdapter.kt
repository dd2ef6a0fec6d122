/*
 * Converts ChangeUsernameRequestModel to and from a JSON object with two required string fields,
 * email and password. fromJson reads the object in one pass and matches each key against a fixed
 * options table. It skips keys it does not know and builds the model only after the closing brace.
 * toJson writes both fields in a fixed order with the same string adapter.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeUsernameRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangeUsernameRequestModel>() {
    /**
     * selectName returns the position of a key in this list, so "email" is 0 and "password" is 1
     * in fromJson; reordering the list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ChangeUsernameRequestModel" +
            ")"

    override fun fromJson(reader: JsonReader): ChangeUsernameRequestModel {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A key present with a JSON null throws
            // unexpectedNull at once, not at the end.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "password", "password", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with a field still null means its key never appeared, so missingProperty
        // is thrown; email is checked first.
        return ChangeUsernameRequestModel(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangeUsernameRequestModel?) {
        if (value_ == null) {
            // A null model is refused; callers needing null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
