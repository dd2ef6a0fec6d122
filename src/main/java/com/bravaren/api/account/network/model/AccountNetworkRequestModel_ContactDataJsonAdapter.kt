/*
 * Reads and writes the ContactData object nested in an account request, in which email is the only
 * required field and the other three fields have defaults. fromJson records in a bit mask which of
 * those three keys appeared. It then calls the plain constructor or a cached defaults constructor
 * found by reflection. toJson writes all four fields in a fixed order.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountNetworkRequestModel_ContactDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountNetworkRequestModel.ContactData>() {
    /**
     * The index order matches the constructor parameter order, so key index i corresponds to mask
     * bit i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("homePhone", "mobilePhone",
            "email", "fax")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "homePhone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<AccountNetworkRequestModel.ContactData>? = null

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("AccountNetworkRequestModel.ContactData").append(')') }

    override fun fromJson(reader: JsonReader): AccountNetworkRequestModel.ContactData {
        var homePhone: String? = null
        var mobilePhone: String? = null
        var email: String? = null
        var fax: String? = null
        // Bits 0, 1 and 3 belong to homePhone, mobilePhone and fax. Bit 2 (email) is never cleared
        // because email has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    homePhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mobilePhone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A present email key with a null value fails here; an absent email key fails
                    // later with missingProperty.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                }
                3 -> {
                    fax = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Among the low four bits, 0xfffffff4 keeps only bit 2 set, so this holds only when
        // homePhone, mobilePhone and fax all appeared. If fax was absent, mask0 is 0xfffffffc and
        // the reflective path gives fax its default.
        if (mask0 == 0xfffffff4.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AccountNetworkRequestModel.ContactData(
                homePhone = homePhone,
                mobilePhone = mobilePhone,
                email = email ?: throw Util.missingProperty("email", "email", reader),
                fax = fax
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AccountNetworkRequestModel.ContactData> =
                    this.constructorRef ?:
                    AccountNetworkRequestModel.ContactData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The int mask tells the constructor which nulls to replace with defaults, and the
            // final null fills the marker parameter.
            return localConstructor.newInstance(
                homePhone,
                mobilePhone,
                email ?: throw Util.missingProperty("email", "email", reader),
                fax,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects null, then writes all four fields, nullable ones included, in options order.
     */
    override fun toJson(writer: JsonWriter, value_: AccountNetworkRequestModel.ContactData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("homePhone")
        nullableStringAdapter.toJson(writer, value_.homePhone)
        writer.name("mobilePhone")
        nullableStringAdapter.toJson(writer, value_.mobilePhone)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("fax")
        nullableStringAdapter.toJson(writer, value_.fax)
        writer.endObject()
    }
}
