/*
 * Reads and writes a BaggagePassengerResponseModel as a JSON object holding "firstName",
 * "lastName" and "baggages", the last being a list decoded through an element adapter obtained
 * from Moshi. Parsing walks the object once, keeps each matched value in a local variable, skips
 * unknown keys, and constructs the model after the object is closed. Writing emits the three keys
 * in that fixed order. All three are required: a JSON null raises an unexpected-null error at
 * once, and an absent key raises a missing-property error after reading.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaggagePassengerResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaggagePassengerResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "baggages")

  /**
   * This one String adapter serves both name fields; "firstName" is only the label passed to the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  private val listOfBaggageItemResponseModelAdapter:
      JsonAdapter<List<BaggageItemResponseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          BaggageItemResponseModel::class.java), emptySet(), "baggages")

  /**
   * 51 = 21 for "GeneratedJsonAdapter(" + 29 for the model name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("BaggagePassengerResponseModel").append(')')
      }

  override fun fromJson(reader: JsonReader): BaggagePassengerResponseModel {
    var firstName: String? = null
    var lastName: String? = null
    var baggages: List<BaggageItemResponseModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            firstName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("firstName", "firstName", reader)
        1 ->
            lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                "lastName", reader)
        2 ->
            baggages = listOfBaggageItemResponseModelAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("baggages", "baggages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run top to bottom, so a payload lacking both lastName and baggages reports lastName.
    return BaggagePassengerResponseModel(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        baggages = baggages ?: throw Util.missingProperty("baggages", "baggages", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: BaggagePassengerResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("baggages")
    listOfBaggageItemResponseModelAdapter.toJson(writer, value_.baggages)
    writer.endObject()
  }
}
