/*
 * Maps DeletePaymentMethodRequestModel to and from a JSON object whose only required member is the
 * string accountPaymentId. fromJson loops over all keys, keeps accountPaymentId, skips unknown
 * names and values, and constructs the model after the object closes. toJson writes the single
 * field back out.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeletePaymentMethodRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeletePaymentMethodRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountPaymentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accountPaymentId")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "DeletePaymentMethodRequestModel" + ")"

    override fun fromJson(reader: JsonReader): DeletePaymentMethodRequestModel {
        var accountPaymentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null value fails here with unexpectedNull. If the key appears twice,
                // the last value wins.
                0 -> accountPaymentId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountPaymentId", "accountPaymentId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, missingProperty is thrown. For example, {"other":1} is
        // skipped in the loop and then fails at this point.
        return DeletePaymentMethodRequestModel(
                accountPaymentId = accountPaymentId ?: throw
                Util.missingProperty("accountPaymentId", "accountPaymentId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeletePaymentMethodRequestModel?) {
        // Null input is refused instead of written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountPaymentId")
        stringAdapter.toJson(writer, value_.accountPaymentId)
        writer.endObject()
    }
}
