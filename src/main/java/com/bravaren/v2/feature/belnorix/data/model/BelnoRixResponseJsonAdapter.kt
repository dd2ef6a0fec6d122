/*
 * Converts a BelnoRixResponse to and from a JSON object with Moshi. The constructor asks the Moshi
 * instance once for one delegate adapter per value type, and fromJson and toJson both reuse them.
 * fromJson accepts keys in any order, collects them into nullable locals and builds the response
 * only after the whole object is read. toJson always writes all nine keys in a fixed order. Only
 * tourOperatorBookingCode may be null or absent; a null or missing value for any other field
 * throws.
 */
package com.bravaren.v2.feature.belnorix.data.model

import types.ArticleCategory2 as ArticleCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BelnoRixResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BelnoRixResponse>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson depend on it. If you reorder this list, reorder those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookingType", "bookingCode",
      "tourOperatorBookingCode", "lastName", "cultureCode", "journeyInfo", "quickActions",
      "notifications", "articleCategories")

  /**
   * One instance serves all four required String fields: bookingType, bookingCode, lastName and
   * cultureCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "bookingType")

  /**
   * Used only for tourOperatorBookingCode. There a JSON null is kept as null instead of being
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "tourOperatorBookingCode")

  private val journeyInfoAdapter: JsonAdapter<JourneyInfo> = moshi.adapter<JourneyInfo>(JourneyInfo::class.java,
      emptySet(), "journeyInfo")

  /**
   * Shared by quickActions and notifications, since both are lists of strings.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "quickActions")

  private val listOfCategoryAdapter: JsonAdapter<List<ArticleCategory>> =
      moshi.adapter<List<ArticleCategory>>(Types.newParameterizedType(List::class.java,
      ArticleCategory::class.java), emptySet(), "articleCategories")

  public override fun fromJson(reader: JsonReader): BelnoRixResponse {
    // Every local starts as null. A field whose key never appears stays null, and the check after
    // the loop catches it.
    var bookingType: String? = null
    var bookingCode: String? = null
    var tourOperatorBookingCode: String? = null
    var lastName: String? = null
    var cultureCode: String? = null
    var journeyInfo: JourneyInfo? = null
    var quickActions: List<String>? = null
    var notifications: List<String>? = null
    var articleCategories: List<ArticleCategory>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull. An absent key fails later with
        // missingProperty. If a key appears twice, the later value overwrites the earlier one.
        0 -> bookingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingType",
            "bookingType", reader)
        1 -> bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingCode",
            "bookingCode", reader)
        // Null is allowed here, so this branch has no throw.
        2 -> tourOperatorBookingCode = nullableStringAdapter.fromJson(reader)
        3 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        4 -> cultureCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cultureCode",
            "cultureCode", reader)
        5 -> journeyInfo = journeyInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("journeyInfo",
            "journeyInfo", reader)
        6 -> quickActions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickActions",
            "quickActions", reader)
        7 -> notifications = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notifications",
            "notifications", reader)
        8 -> articleCategories = listOfCategoryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articleCategories", "articleCategories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays, so unrecognised keys never make
          // parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so only the first missing one is reported.
    // For example, input holding only bookingType fails on bookingCode.
    return BelnoRixResponse(
        bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType", reader),
        bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode", reader),
        tourOperatorBookingCode = tourOperatorBookingCode,
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        cultureCode = cultureCode ?: throw Util.missingProperty("cultureCode", "cultureCode", reader),
        journeyInfo = journeyInfo ?: throw Util.missingProperty("journeyInfo", "journeyInfo",
            reader),
        quickActions = quickActions ?: throw Util.missingProperty("quickActions", "quickActions",
            reader),
        notifications = notifications ?: throw Util.missingProperty("notifications",
            "notifications", reader),
        articleCategories = articleCategories ?: throw Util.missingProperty("articleCategories",
            "articleCategories", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BelnoRixResponse?) {
    // A null response is refused here rather than written as JSON null. Callers that need null
    // support must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingType")
    stringAdapter.toJson(writer, value_.bookingType)
    writer.name("bookingCode")
    stringAdapter.toJson(writer, value_.bookingCode)
    writer.name("tourOperatorBookingCode")
    // Unlike the other fields, a null tourOperatorBookingCode is passed to the nullable adapter
    // instead of throwing.
    nullableStringAdapter.toJson(writer, value_.tourOperatorBookingCode)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("cultureCode")
    stringAdapter.toJson(writer, value_.cultureCode)
    writer.name("journeyInfo")
    journeyInfoAdapter.toJson(writer, value_.journeyInfo)
    writer.name("quickActions")
    listOfStringAdapter.toJson(writer, value_.quickActions)
    writer.name("notifications")
    listOfStringAdapter.toJson(writer, value_.notifications)
    writer.name("articleCategories")
    listOfCategoryAdapter.toJson(writer, value_.articleCategories)
    writer.endObject()
  }

  /**
   * The number only presizes the string builder; it does not change the output.
   */
  public override fun toString(): String = buildString(45) {append("GeneratedJsonAdapter(") .append("BelnoRixResponse") .append(')')
      }
}
