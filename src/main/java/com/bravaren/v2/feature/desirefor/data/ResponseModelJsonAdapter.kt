/*
 * Converts ResponseModel to and from JSON for Moshi, passing each value to an adapter obtained
 * once from the Moshi instance at construction. fromJson reads the object's keys, keeps each value
 * in a local variable, and records in a bit mask which defaulted fields were present. It then
 * builds the model through Kotlin's synthetic defaults constructor, which is looked up by
 * reflection on first use and cached. toJson writes all eight keys in declaration order.
 */
package com.bravaren.v2.feature.desirefor.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseModel>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order. Keys not listed give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "subheadline", "link",
      "headerImages", "dontstopdreamingHeadline", "dontstopdreamingDescription",
      "dontstopdreamingSubheadline", "topics")

  /**
   * Shared by headline and both required dontstopdreaming strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  /**
   * Shared by all three optional String fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subheadline")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "headerImages")

  private val listOfTopicAdapter: JsonAdapter<List<Topic>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Topic::class.java), emptySet(),
      "topics")

  @Volatile
  private var constructorRef: Constructor<ResponseModel>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): ResponseModel {
    var headline: String? = null
    var subheadline: String? = null
    var link: String? = null
    var headerImages: List<String>? = null
    var dontstopdreamingHeadline: String? = null
    var dontstopdreamingDescription: String? = null
    var dontstopdreamingSubheadline: String? = null
    var topics: List<Topic>? = null
    // Bit i set means constructor parameter i takes its default. Starting at -1 sets every bit,
    // and each optional key that is read clears its bit. For example, reading only link gives -1
    // and 0xfffffffb, which clears bit 2 so the parsed link is used, while bit 3 stays set so
    // headerImages gets its empty list.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
            "headline", reader)
        1 -> {
          subheadline = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          link = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null throws here, unlike an absent key, which leaves bit 3 set so the
          // default empty list is used.
          headerImages = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("headerImages", "headerImages", reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        4 -> dontstopdreamingHeadline = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dontstopdreamingHeadline", "dontstopdreamingHeadline", reader)
        5 -> dontstopdreamingDescription = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dontstopdreamingDescription", "dontstopdreamingDescription", reader)
        6 -> {
          dontstopdreamingSubheadline = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffbf.toInt()
        }
        7 -> topics = listOfTopicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topics",
            "topics", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    this.constructorRef ?:
        ResponseModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, List::class.java, String::class.java, String::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Reads the field again after the elvis assignment above, which filled it if it was null.
    val localConstructor = constructorRef!!
    // Arguments follow the declared parameter order, then the mask and a null marker that only
    // selects the synthetic constructor. Required fields still null here were absent from the
    // input and raise missingProperty.
    return localConstructor.newInstance(
        headline ?: throw Util.missingProperty("headline", "headline", reader),
        subheadline,
        link,
        headerImages,
        dontstopdreamingHeadline ?: throw Util.missingProperty("dontstopdreamingHeadline",
            "dontstopdreamingHeadline", reader),
        dontstopdreamingDescription ?: throw
            Util.missingProperty("dontstopdreamingDescription", "dontstopdreamingDescription",
            reader),
        dontstopdreamingSubheadline,
        topics ?: throw Util.missingProperty("topics", "topics", reader),
        _mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ResponseModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including defaulted ones the input lacked, so a round trip can
    // add keys such as headerImages as an empty array.
    writer.beginObject()
    writer.name("headline")
    stringAdapter.toJson(writer, value.headline)
    writer.name("subheadline")
    nullableStringAdapter.toJson(writer, value.subheadline)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("headerImages")
    listOfStringAdapter.toJson(writer, value.headerImages)
    writer.name("dontstopdreamingHeadline")
    stringAdapter.toJson(writer, value.dontstopdreamingHeadline)
    writer.name("dontstopdreamingDescription")
    stringAdapter.toJson(writer, value.dontstopdreamingDescription)
    writer.name("dontstopdreamingSubheadline")
    nullableStringAdapter.toJson(writer, value.dontstopdreamingSubheadline)
    writer.name("topics")
    listOfTopicAdapter.toJson(writer, value.topics)
    writer.endObject()
  }
}
