/*
 * Reads and writes FeatureResponse as JSON with Moshi. fromJson walks the object's keys, requires
 * name and state, and clears mask bits for the two optional strings it sees. The direct
 * constructor is used when both appeared; otherwise a cached reflective defaults constructor
 * supplies the null defaults declared in FeatureResponse. toJson emits all four keys in
 * declaration order.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeatureResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeatureResponse>() {
  /**
   * Indices 0 to 3 here are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "name",
          "state",
          "minVersion",
          "adobeTargetLocation",
      )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "name",
      )

  /**
   * With no generated adapter for FeatureState, this resolves through the Moshi instance, by
   * default its built-in enum adapter.
   */
  private val featureStateAdapter: JsonAdapter<FeatureState> =
      moshi.adapter(
          FeatureState::class.java,
          emptySet(),
          "state",
      )

  /**
   * One instance reads and writes both minVersion and adobeTargetLocation.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "minVersion",
      )

  @Volatile
  private var constructorRef: Constructor<FeatureResponse>? = null

  /**
   * 37 = 21 for the prefix + 15 for FeatureResponse + 1 for the closing parenthesis.
   */
  override fun toString(): String =
      buildString(37) {
        append("GeneratedJsonAdapter(")
        append("FeatureResponse")
        append(')')
      }

  override fun fromJson(reader: JsonReader): FeatureResponse {
    reader.beginObject()
    // -1 sets every bit; bits 2 and 3 match the positions of minVersion and adobeTargetLocation in
    // the constructor.
    var mask = -1
    var name: String? = null
    var state: FeatureState? = null
    var minVersion: String? = null
    var adobeTargetLocation: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
          // JSON null for a required property is rejected immediately, before the object ends.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          state = featureStateAdapter.fromJson(reader)
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
        }
        2 -> {
          minVersion = nullableStringAdapter.fromJson(reader)
          mask = mask and (0b100.inv())
        }
        3 -> {
          adobeTargetLocation = nullableStringAdapter.fromJson(reader)
          mask = mask and (0b1000.inv())
        }
      }
    }
    reader.endObject()
    // -13 is ~12, that is -1 with bits 2 (4) and 3 (8) cleared, so both optional keys were
    // present; if only minVersion appeared the mask is -5 and the reflective branch runs.
    if (mask == -13) {
      // All parameters with defaults are set, invoke the constructor directly
      val localInstance =
          FeatureResponse(
              name = name ?: throw Util.missingProperty("name", "name", reader),
              state = state ?: throw Util.missingProperty("state", "state", reader),
              minVersion = minVersion,
              adobeTargetLocation = adobeTargetLocation,
          )
      return localInstance
    } else {
      // Reflectively invoke the synthetic defaults constructor so that unset parameters
      // take their defaults
      val localConstructor: Constructor<FeatureResponse> =
          this.constructorRef
              ?: FeatureResponse::class.java
                  .getDeclaredConstructor(
                      String::class.java,
                      FeatureState::class.java,
                      String::class.java,
                      String::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER,
                  ).also { this.constructorRef = it }
      // A set bit 3 here makes adobeTargetLocation take its declared default of null, the same
      // value the direct path would pass.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          minVersion,
          adobeTargetLocation,
          mask,
          null,
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: FeatureResponse?,
  ) {
    // A null instance is refused rather than written as JSON null, so callers needing that must
    // wrap this adapter.
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(
        writer,
        value_.name,
    )
    writer.name("state")
    featureStateAdapter.toJson(
        writer,
        value_.state,
    )
    writer.name("minVersion")
    nullableStringAdapter.toJson(
        writer,
        value_.minVersion,
    )
    writer.name("adobeTargetLocation")
    nullableStringAdapter.toJson(
        writer,
        value_.adobeTargetLocation,
    )
    writer.endObject()
  }
}
