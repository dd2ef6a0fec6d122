/*
 * Converts AccountDetailsUpdateRequestModel to and from a JSON object with Moshi. fromJson reads
 * the keys in any order into local variables, matching each name by its index in the options
 * table. It then builds the model and fails if contactData or password is missing. toJson writes
 * all ten fields in a fixed order. The string and contact-data adapters are fetched once at
 * construction and used by both directions.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountDetailsUpdateRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountDetailsUpdateRequestModel>() {

    /**
     * Each name's position here is its case number in fromJson's when, so reordering this list
     * without renumbering the cases would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "firstName",
            "lastName",
            "addressLine1",
            "zipCode",
            "city",
            "countryCode",
            "preferredCultureCode",
            "contactData",
            "password")

    /**
     * One adapter serves all eight optional string fields because they share a type and have no
     * qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val accountDetailsContactDataRequestModelAdapter:
            JsonAdapter<AccountDetailsContactDataRequestModel> =
            moshi.adapter(AccountDetailsContactDataRequestModel::class.java, emptySet(),
            "contactData")

    /**
     * Declared non-null, but fromJson still checks each result with ?: and turns a null into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("AccountDetailsUpdateRequestModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountDetailsUpdateRequestModel {
        // Every field starts as null, so after the loop a null required field means its key never
        // appeared.
        var title: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var addressLine1: String? = null
        var zipCode: String? = null
        var city: String? = null
        var countryCode: String? = null
        var preferredCultureCode: String? = null
        var contactData: AccountDetailsContactDataRequestModel? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the name's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> firstName = nullableStringAdapter.fromJson(reader)
                2 -> lastName = nullableStringAdapter.fromJson(reader)
                3 -> addressLine1 = nullableStringAdapter.fromJson(reader)
                4 -> zipCode = nullableStringAdapter.fromJson(reader)
                5 -> city = nullableStringAdapter.fromJson(reader)
                6 -> countryCode = nullableStringAdapter.fromJson(reader)
                7 -> preferredCultureCode = nullableStringAdapter.fromJson(reader)
                // A JSON null here throws at once, citing the reader's path, instead of reaching
                // the missing-property check.
                8 -> contactData = accountDetailsContactDataRequestModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contactData", "contactData", reader)
                9 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value must be consumed, or the next
                    // selectName would read the value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent optional keys stay null, while a missing required key throws missingProperty; for
        // example, {"password":"x"} fails on contactData.
        return AccountDetailsUpdateRequestModel(
                title = title,
                firstName = firstName,
                lastName = lastName,
                addressLine1 = addressLine1,
                zipCode = zipCode,
                city = city,
                countryCode = countryCode,
                preferredCultureCode = preferredCultureCode,
                contactData = contactData ?: throw Util.missingProperty("contactData",
                        "contactData", reader),
                password = password ?: throw Util.missingProperty("password", "password",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountDetailsUpdateRequestModel?) {
        // A null root value is rejected, so callers that need null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null, and whether null values appear in the
        // output is left to the writer's serializeNulls setting.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("addressLine1")
        nullableStringAdapter.toJson(writer, value_.addressLine1)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("preferredCultureCode")
        nullableStringAdapter.toJson(writer, value_.preferredCultureCode)
        writer.name("contactData")
        accountDetailsContactDataRequestModelAdapter.toJson(writer, value_.contactData)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
