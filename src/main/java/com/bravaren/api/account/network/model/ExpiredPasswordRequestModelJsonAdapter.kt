/*
 * Converts ExpiredPasswordRequestModel to and from a JSON object with four required members:
 * accountType, userName, tempPassword and newPassword. fromJson holds each field in a nullable
 * local while it scans keys in any order, and ignores unknown keys. It builds the model only after
 * endObject, so missing fields are detected once the whole object has been read. toJson writes the
 * four fields in the same order as the options table.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.AccountRequestType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExpiredPasswordRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExpiredPasswordRequestModel>() {
    /**
     * The order here sets the indices 0 to 3 that the when in fromJson relies on; adding or moving
     * a key requires matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountType", "userName",
            "tempPassword", "newPassword")

    /**
     * accountType goes through whatever adapter Moshi supplies for AccountRequestType, so its JSON
     * form depends on that adapter.
     */
    private val accountRequestTypeAdapter: JsonAdapter<AccountRequestType> =
        moshi.adapter(AccountRequestType::class.java, emptySet(), "accountType")

    /**
     * This one String adapter is reused for userName, tempPassword and newPassword.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userName")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "ExpiredPasswordRequestModel" + ")"

    override fun fromJson(reader: JsonReader): ExpiredPasswordRequestModel {
        var accountType: AccountRequestType? = null
        var userName: String? = null
        var tempPassword: String? = null
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch rejects an explicit JSON null right away with unexpectedNull, and a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> accountType = accountRequestTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountType", "accountType", reader)
                1 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                        "userName", reader)
                2 -> tempPassword = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tempPassword", "tempPassword", reader)
                3 -> newPassword = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("newPassword", "newPassword", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in declaration order, so the first absent one is the one reported; an
        // object with only userName fails on accountType.
        return ExpiredPasswordRequestModel(
                accountType = accountType ?: throw Util.missingProperty("accountType", "accountType",
                        reader),
                userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
                tempPassword = tempPassword ?: throw Util.missingProperty("tempPassword",
                        "tempPassword", reader),
                newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExpiredPasswordRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order matches the options list.
        writer.beginObject()
        writer.name("accountType")
        accountRequestTypeAdapter.toJson(writer, value_.accountType)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("tempPassword")
        stringAdapter.toJson(writer, value_.tempPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.endObject()
    }
}
