/*
 * Converts JSON objects to and from AemApi.IndividualImportantMessageResponse with Moshi. fromJson
 * matches each key against a prebuilt options table and reads values through three delegate
 * adapters taken from the Moshi instance. It also tracks, in a bit mask, which optional parameters
 * appeared. When identifier, filter and type all appeared, the constructor is called directly;
 * otherwise a reflected defaults constructor, looked up once and cached in constructorRef, fills
 * the rest. toJson writes the eight properties back in a fixed order.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class AemApi_IndividualImportantMessageResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AemApi.IndividualImportantMessageResponse>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order; reordering here without renumbering them would route values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "importance",
      "identifier",
      "filter",
      "title",
      "date",
      "type",
      "short-content",
  )

  /**
   * Used for every non-null string property (id, importance, title, short-content), not just id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Serves identifier, filter and type, which may be absent or explicitly null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),"identifier")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

  @Volatile
  private var constructorRef: Constructor<AemApi.IndividualImportantMessageResponse>? = null

  /**
   * Capacity 63 is the exact length: 21 for the prefix, 41 for the type name, 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(63) {
    append("GeneratedJsonAdapter(")
    append("AemApi.IndividualImportantMessageResponse")
    append(')')
  }

  override fun fromJson(reader: JsonReader): AemApi.IndividualImportantMessageResponse {
    reader.beginObject()
    // All 32 bits start set; bit n stands for constructor parameter n, and clearing it records
    // that the JSON supplied that parameter, even as null.
    var mask = 0xffffffff.toInt()
    var id: String? = null
    var importance: String? = null
    var identifier: String? = null
    var filter: String? = null
    var title: String? = null
    var date: LocalDateTime? = null
    var type: String? = null
    var shortContent: String? = null
    // A repeated key overwrites the earlier value, since each branch simply reassigns.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit null for a required property fails here, while an absent key fails only
          // after the object ends, via missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          importance = stringAdapter.fromJson(reader)
          if (importance == null) {
            throw Util.unexpectedNull("importance", "importance", reader)
          }
        }
        2 -> {
          identifier = nullableStringAdapter.fromJson(reader)
          // Bit 2 is identifier's parameter position; filter uses bit 3 and type bit 6.
          mask = mask and (0b100.inv())
        }
        3 -> {
          filter = nullableStringAdapter.fromJson(reader)
          mask = mask and (0b1000.inv())
        }
        4 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        5 -> {
          date = localDateTimeAdapter.fromJson(reader)
          if (date == null) {
            throw Util.unexpectedNull("date", "date", reader)
          }
        }
        6 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and (0b1000000.inv())
        }
        7 -> {
          shortContent = stringAdapter.fromJson(reader)
          if (shortContent == null) {
            throw Util.unexpectedNull("shortContent", "short-content", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xffffffb3 is all ones with bits 2, 3 and 6 cleared (0xb3 = 1011 0011), so this holds only
    // when identifier, filter and type all appeared; JSON lacking filter leaves 0xffffffbb and
    // takes the reflective path.
    if (mask == 0xffffffb3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress(
          "UNCHECKED_CAST", "RedundantSuppression"
      ) val localInstance = AemApi.IndividualImportantMessageResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          importance = importance ?: throw Util.missingProperty("importance", "importance", reader),
          identifier = identifier,
          filter = filter,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          date = date ?: throw Util.missingProperty("date", "date", reader),
          type = type,
          shortContent = shortContent ?: throw Util.missingProperty("shortContent",
              "short-content", reader)
      )

      return localInstance
    } else {
      // Reflectively invoke the synthetic defaults constructor so that unset parameters
      // take their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AemApi.IndividualImportantMessageResponse> =
          this.constructorRef ?:
          AemApi.IndividualImportantMessageResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              LocalDateTime::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask tells the defaults constructor which parameters to replace with their declared
      // defaults, and the trailing null fills the marker argument.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          importance ?: throw Util.missingProperty("importance", "importance", reader),
          identifier,
          filter,
          title ?: throw Util.missingProperty("title", "title", reader),
          date ?: throw Util.missingProperty("date", "date", reader),
          type,
          shortContent ?: throw Util.missingProperty("shortContent", "short-content", reader),
          mask,
          null
      )
    }
  }

  /**
   * Uses the same keys fromJson matches, including short-content for shortContent; whether a null
   * optional is emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AemApi.IndividualImportantMessageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("importance")
    stringAdapter.toJson(writer, value_.importance)
    writer.name("identifier")
    nullableStringAdapter.toJson(writer, value_.identifier)
    writer.name("filter")
    nullableStringAdapter.toJson(writer, value_.filter)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("date")
    localDateTimeAdapter.toJson(writer, value_.date)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("short-content")
    stringAdapter.toJson(writer, value_.shortContent)
    writer.endObject()
  }
}
