/*
 * Converts BoardingPassGroupRequestModel to and from a single-key JSON object through a String
 * delegate adapter. Reading skips unknown keys and fails when boardingPassGroupId is null or
 * absent; writing emits that one key.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for the boarding pass group request model.
 */
class BoardingPassGroupRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BoardingPassGroupRequestModel>() {
  /**
   * Only index 0 exists, so any other key makes selectName return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("boardingPassGroupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "boardingPassGroupId")

  override fun fromJson(reader: JsonReader): BoardingPassGroupRequestModel {
    reader.beginObject()
    var boardingPassGroupId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // {"boardingPassGroupId":null} throws here, while {} passes the loop and throws at the
        // missing-property check below.
        0 -> boardingPassGroupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
        "boardingPassGroupId", "boardingPassGroupId", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BoardingPassGroupRequestModel(
        boardingPassGroupId = boardingPassGroupId ?: throw Util.missingProperty("boardingPassGroupId",
        "boardingPassGroupId", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, so nullable use requires nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: BoardingPassGroupRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("boardingPassGroupId")
    stringAdapter.toJson(writer, value_.boardingPassGroupId)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("BoardingPassGroupRequestModel").append(')')
  }
}
