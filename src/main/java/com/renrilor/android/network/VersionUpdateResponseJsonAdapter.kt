/*
 * Reads and writes VersionUpdateResponse as a JSON object. One string adapter handles the two
 * required version fields, while nullable string and boolean adapters handle the seven optional
 * ones. fromJson keeps each field in a local, ignores unknown keys and records in mask0 which
 * optional keys appeared. When the object closes, it checks the required fields and builds the
 * result with the plain constructor if every optional key appeared, or otherwise with a cached
 * reflective constructor that fills absent fields with their defaults. toJson writes all nine
 * keys.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class VersionUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VersionUpdateResponse>() {
  /**
   * The order of names here matches the when branches in fromJson, because selectName returns a
   * name's position in this list, or -1 for a name that is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minVersion", "maxVersion",
      "customHeadline", "customDescription", "isNextStepButtonVisible", "customNextStepURL",
      "customNextStepButtonText", "customImageURL", "skippable")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "minVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customHeadline")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "isNextStepButtonVisible")

  @Volatile
  private var constructorRef: Constructor<VersionUpdateResponse>? = null

  override fun fromJson(reader: JsonReader): VersionUpdateResponse {
    var minVersion: String? = null
    var maxVersion: String? = null
    var customHeadline: String? = null
    var customDescription: String? = null
    var isNextStepButtonVisible: Boolean? = null
    var customNextStepURL: String? = null
    var customNextStepButtonText: String? = null
    var customImageURL: String? = null
    var skippable: Boolean? = null
    // Bits 2 to 8 track the seven optional fields in declaration order; bits 0 and 1 belong to the
    // required strings and are never cleared, since those fields have no defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required string fails here with unexpectedNull, while a key that is
        // absent altogether fails later with missingProperty.
        0 -> minVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minVersion",
            "minVersion", reader)
        1 -> maxVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxVersion",
            "maxVersion", reader)
        2 -> {
          customHeadline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          customDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isNextStepButtonVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customNextStepURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          customNextStepButtonText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          customImageURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          skippable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // An unknown key is discarded, first its name and then its value, so extra fields in the
          // object are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe03 means all seven optional keys appeared, so every value is passed directly; the
    // required checks still run because the mask never records their presence.
    return if (mask0 == 0xfffffe03.toInt()) {
      VersionUpdateResponse(
          minVersion = minVersion ?: throw Util.missingProperty("minVersion", "minVersion",
              reader),
          maxVersion = maxVersion ?: throw Util.missingProperty("maxVersion", "maxVersion",
              reader),
          customHeadline = customHeadline,
          customDescription = customDescription,
          isNextStepButtonVisible = isNextStepButtonVisible,
          customNextStepURL = customNextStepURL,
          customNextStepButtonText = customNextStepButtonText,
          customImageURL = customImageURL,
          skippable = skippable
      )
    } else {
      // The defaults constructor takes the nine fields, the mask and a marker. It is looked up
      // once and kept in constructorRef, and @Volatile lets other threads see the stored
      // reference.
      val localConstructor: Constructor<VersionUpdateResponse>? = constructorRef
      val constructor: Constructor<VersionUpdateResponse> = localConstructor ?:
          VersionUpdateResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it
          }
        // For example, JSON with only minVersion, maxVersion and skippable clears just bit 8,
        // giving 0xfffffeff; the set bits 2 to 7 make the constructor default those six fields.
        constructor.newInstance(
            minVersion ?: throw Util.missingProperty("minVersion", "minVersion", reader),
            maxVersion ?: throw Util.missingProperty("maxVersion", "maxVersion", reader),
            customHeadline,
            customDescription,
            isNextStepButtonVisible,
            customNextStepURL,
            customNextStepButtonText,
            customImageURL,
            skippable,
            mask0,
            null
        )
    }
  }

  /**
   * Writes every field in declaration order, each with its own adapter; a null value must be
   * handled by wrapping this adapter with nullSafe, as the exception says.
   */
  override fun toJson(writer: JsonWriter, value_: VersionUpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minVersion")
    stringAdapter.toJson(writer, value_.minVersion)
    writer.name("maxVersion")
    stringAdapter.toJson(writer, value_.maxVersion)
    writer.name("customHeadline")
    nullableStringAdapter.toJson(writer, value_.customHeadline)
    writer.name("customDescription")
    nullableStringAdapter.toJson(writer, value_.customDescription)
    writer.name("isNextStepButtonVisible")
    nullableBooleanAdapter.toJson(writer, value_.isNextStepButtonVisible)
    writer.name("customNextStepURL")
    nullableStringAdapter.toJson(writer, value_.customNextStepURL)
    writer.name("customNextStepButtonText")
    nullableStringAdapter.toJson(writer, value_.customNextStepButtonText)
    writer.name("customImageURL")
    nullableStringAdapter.toJson(writer, value_.customImageURL)
    writer.name("skippable")
    nullableBooleanAdapter.toJson(writer, value_.skippable)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VersionUpdateResponse").append(')') }
}
