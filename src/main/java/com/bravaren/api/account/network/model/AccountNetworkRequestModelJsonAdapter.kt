/*
 * Converts between JSON objects and AccountNetworkRequestModel, using one adapter per property
 * type that is fetched from the Moshi instance when this adapter is built. fromJson reads keys in
 * any order into local variables and records in a bit mask which properties with defaults
 * appeared. It then builds the model through the ordinary constructor or through a cached,
 * reflectively found defaults constructor. toJson writes all fifteen properties in a fixed order,
 * passing the nested ContactData and DataPermissions values to the adapters Moshi supplies for
 * them. The only mutable field is the cached constructor; each call keeps the rest of its state in
 * locals.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.AccountRequestType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountNetworkRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountNetworkRequestModel>() {
    /**
     * selectName returns a key's index in this list, so the when branches in fromJson depend on
     * this exact order. The order also matches the constructor's parameter order, which is why key
     * index i and mask bit i refer to the same property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountType", "companyName",
            "title", "firstName", "lastName", "addressLine1", "addressLine2", "addressLine3",
            "zipCode", "city", "countryCode", "preferredCultureCode", "password", "contactData",
            "dataPermissions")

    private val accountRequestTypeAdapter: JsonAdapter<AccountRequestType> =
            moshi.adapter(AccountRequestType::class.java, emptySet(), "accountType")

    /**
     * This one adapter serves all ten nullable string properties, and a JSON null it reads is
     * stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "companyName")

    private val titleAdapter: JsonAdapter<AccountNetworkRequestModel.Title> =
            moshi.adapter(AccountNetworkRequestModel.Title::class.java, emptySet(), "title")

    /**
     * This is the same String lookup as nullableStringAdapter but typed non-null; the null check
     * for password happens in fromJson, not here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    private val contactDataAdapter: JsonAdapter<AccountNetworkRequestModel.ContactData> =
            moshi.adapter(AccountNetworkRequestModel.ContactData::class.java, emptySet(),
            "contactData")

    /**
     * dataPermissions is the only nested object that may be null or absent.
     */
    private val nullableDataPermissionsAdapter: JsonAdapter<AccountNetworkRequestModel.DataPermissions?> =
            moshi.adapter(AccountNetworkRequestModel.DataPermissions::class.java, emptySet(),
            "dataPermissions")

    @Volatile
    private var constructorRef: Constructor<AccountNetworkRequestModel>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("AccountNetworkRequestModel").append(')') }

    /**
     * An absent key leaves its local null. A required key that is present with a null value fails
     * at once with unexpectedNull, while a required key that is absent fails only after the object
     * ends, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): AccountNetworkRequestModel {
        var accountType: AccountRequestType? = null
        var companyName: String? = null
        var title: AccountNetworkRequestModel.Title? = null
        var firstName: String? = null
        var lastName: String? = null
        var addressLine1: String? = null
        var addressLine2: String? = null
        var addressLine3: String? = null
        var zipCode: String? = null
        var city: String? = null
        var countryCode: String? = null
        var preferredCultureCode: String? = null
        var password: String? = null
        var contactData: AccountNetworkRequestModel.ContactData? = null
        var dataPermissions: AccountNetworkRequestModel.DataPermissions? = null
        // Bit i stands for constructor parameter i, and a set bit means "use the default".
        // Starting at -1 sets every bit. Only the eleven optional properties ever clear theirs, so
        // bits 0, 2, 12 and 13 (accountType, title, password, contactData) always stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountType = accountRequestTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType",
                        "accountType", reader)
                }
                1 -> {
                    companyName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the property's default rather than falling back to it.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    addressLine1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    addressLine2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    addressLine3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    preferredCultureCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                }
                13 -> {
                    contactData = contactDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactData",
                        "contactData", reader)
                }
                14 -> {
                    dataPermissions = nullableDataPermissionsAdapter.fromJson(reader)
                    // Bit 14 is the highest bit cleared, because dataPermissions is the fifteenth
                    // and last constructor parameter.
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffb005 keeps bits 0, 2, 12, 13 and everything from bit 15 up, so this comparison
        // holds only when all eleven optional keys were read. For example, if only dataPermissions
        // was absent, mask0 is 0xfffff005 and the else branch runs with bit 14 set.
        if (mask0 == 0xffffb005.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AccountNetworkRequestModel(
                accountType = accountType ?: throw Util.missingProperty("accountType", "accountType",
                        reader),
                companyName = companyName,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                firstName = firstName,
                lastName = lastName,
                addressLine1 = addressLine1,
                addressLine2 = addressLine2,
                addressLine3 = addressLine3,
                zipCode = zipCode,
                city = city,
                countryCode = countryCode,
                preferredCultureCode = preferredCultureCode,
                password = password ?: throw Util.missingProperty("password", "password", reader),
                contactData = contactData ?: throw Util.missingProperty("contactData", "contactData",
                        reader),
                dataPermissions = dataPermissions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AccountNetworkRequestModel> =
                    this.constructorRef ?:
                    AccountNetworkRequestModel::class.java.getDeclaredConstructor(AccountRequestType::class.java, String::class.java,
                    AccountNetworkRequestModel.Title::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    AccountNetworkRequestModel.ContactData::class.java, AccountNetworkRequestModel.DataPermissions::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each optional parameter whose bit is still set, the defaults constructor ignores
            // the null passed here and uses the declared default. The trailing null fills the
            // marker parameter. Required properties are still checked first and throw
            // missingProperty if absent.
            return localConstructor.newInstance(
                accountType ?: throw Util.missingProperty("accountType", "accountType", reader),
                companyName,
                title ?: throw Util.missingProperty("title", "title", reader),
                firstName,
                lastName,
                addressLine1,
                addressLine2,
                addressLine3,
                zipCode,
                city,
                countryCode,
                preferredCultureCode,
                password ?: throw Util.missingProperty("password", "password", reader),
                contactData ?: throw Util.missingProperty("contactData", "contactData", reader),
                dataPermissions,
                mask0,
                null
            )
        }
    }

    /**
     * Throws instead of writing null, then writes every property in options order. Whether a null
     * optional value appears in the output is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AccountNetworkRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountType")
        accountRequestTypeAdapter.toJson(writer, value_.accountType)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("addressLine1")
        nullableStringAdapter.toJson(writer, value_.addressLine1)
        writer.name("addressLine2")
        nullableStringAdapter.toJson(writer, value_.addressLine2)
        writer.name("addressLine3")
        nullableStringAdapter.toJson(writer, value_.addressLine3)
        writer.name("zipCode")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("preferredCultureCode")
        nullableStringAdapter.toJson(writer, value_.preferredCultureCode)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("contactData")
        contactDataAdapter.toJson(writer, value_.contactData)
        writer.name("dataPermissions")
        nullableDataPermissionsAdapter.toJson(writer, value_.dataPermissions)
        writer.endObject()
    }
}
