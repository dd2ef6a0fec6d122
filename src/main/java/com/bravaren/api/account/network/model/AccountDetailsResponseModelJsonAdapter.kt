/*
 * Parses and writes AccountDetailsResponseModel. fromJson keeps nine nullable locals and fills
 * them as keys arrive in any order. After the object closes, it checks that the four required ones
 * were seen. Required fields fail in two separate ways: an explicit JSON null fails at once with
 * unexpectedNull, while a key that never appears fails at the end with missingProperty. Nested
 * values come from adapters that the Moshi instance supplies, one of them for
 * AccountContactDataResponseModel. toJson checks nothing of the kind and writes all nine names in
 * declaration order.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountDetailsResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountDetailsResponseModel>() {
  /**
   * The position of each name here is the index that the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userName", "title", "firstName",
      "lastName", "addressLine1", "zipCode", "city", "countryCode", "contactData")

  /**
   * This one non-null adapter is shared by username, firstName and lastName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val titleResponseModelAdapter: JsonAdapter<TitleResponseModel> =
      moshi.adapter(TitleResponseModel::class.java, emptySet(), "title")

  /**
   * This one nullable adapter is shared by addressLine1, zipCode, city and countryCode.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "addressLine1")

  private val nullableAccountContactDataResponseModelAdapter: JsonAdapter<AccountContactDataResponseModel?> =
      moshi.adapter(AccountContactDataResponseModel::class.java, emptySet(), "contactData")

  override fun fromJson(reader: JsonReader): AccountDetailsResponseModel {
    // The locals are nullable even for required fields, so that null can mean "not seen yet" until
    // the check after endObject.
    var username: String? = null
    var title: TitleResponseModel? = null
    var firstName: String? = null
    var lastName: String? = null
    var addressLine1: String? = null
    var zipCode: String? = null
    var city: String? = null
    var countryCode: String? = null
    var contactData: AccountContactDataResponseModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // {"userName":null} throws here, and the message gives both the property name and the
          // JSON name.
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "userName", reader)
        }
        1 -> {
          title = titleResponseModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
        }
        2 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "firstName", reader)
        }
        3 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "lastName", reader)
        }
        4 -> {
          // Optional fields take JSON null as is, and a duplicate key overwrites the earlier
          // value.
          addressLine1 = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          zipCode = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          city = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          // The nested object is parsed by its own adapter, and a null there leaves contactData
          // null.
          contactData = nullableAccountContactDataResponseModelAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"userName":"a","firstName":"b","lastName":"c"} reaches this point with title
    // still null, so missingProperty is thrown for title. The checks run in argument order, so the
    // first required field that is missing is the one reported.
    return AccountDetailsResponseModel(
        username = username ?: throw Util.missingProperty("username", "userName", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        addressLine1 = addressLine1,
        zipCode = zipCode,
        city = city,
        countryCode = countryCode,
        contactData = contactData
    )
  }

  override fun toJson(writer: JsonWriter, value: AccountDetailsResponseModel?) {
    if (value == null) {
      // A null model is refused rather than being turned into JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userName")
    stringAdapter.toJson(writer, value.username)
    writer.name("title")
    // The required values are written without any null check, because the model's non-null types
    // already guarantee them.
    titleResponseModelAdapter.toJson(writer, value.title)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("addressLine1")
    nullableStringAdapter.toJson(writer, value.addressLine1)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value.zipCode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("contactData")
    // A null contactData is handed to the nested adapter's nullable form rather than being skipped
    // here.
    nullableAccountContactDataResponseModelAdapter.toJson(writer, value.contactData)
    writer.endObject()
  }

  /**
   * The capacity is 21 for the prefix plus 27 for the class name plus 1, which gives 49.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("AccountDetailsResponseModel").append(')')
    }
}
