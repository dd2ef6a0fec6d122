/*
 * Converts ExpiryDto to and from JSON by reading or writing its single expired key through a
 * nested ExpiredDto adapter, which is built once from Moshi.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * Codegen for Json parser with Moshi
 * ```
 */
class ExpiryDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpiryDto>() {
  public override fun fromJson(reader: JsonReader): ExpiryDto {
    var expired: ExpiredDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check is made here, so an absent key or a null result yields an ExpiryDto whose
        // expired field is null.
        0 -> expired = nullableExpiredDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExpiryDto(
        expired = expired,
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExpiryDto?): Unit {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expired")
    nullableExpiredDtoAdapter.toJson(writer, value.expired)
    writer.endObject()
  }

  /**
   * Capacity 31 is 21 prefix characters plus the 9-letter class name plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ExpiryDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("expired")

  private val nullableExpiredDtoAdapter: JsonAdapter<ExpiredDto?> = moshi.adapter(ExpiredDto::class.java,
      emptySet(), "expired")
}
