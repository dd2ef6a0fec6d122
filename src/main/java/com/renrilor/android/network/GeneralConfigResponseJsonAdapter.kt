/*
 * Converts the general config JSON object to and from GeneralConfigResponse. Its features and
 * versionUpdates lists are each read and written by an element-typed adapter obtained from the
 * shared Moshi instance. Reading walks the object once and records in a bit mask which of the two
 * keys appeared. When both appeared, it builds the result with the plain constructor; when either
 * is missing, it uses a cached reflective defaults constructor. Writing always emits both keys in
 * a fixed order.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class GeneralConfigResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeneralConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("features", "versionUpdates")

  private val nullableListOfFeatureResponseAdapter: JsonAdapter<List<FeatureResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeatureResponse::class.java),
      emptySet(), "features")

  private val nullableListOfVersionUpdateResponseAdapter:
      JsonAdapter<List<VersionUpdateResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VersionUpdateResponse::class.java),
      emptySet(), "versionUpdates")

  @Volatile
  private var constructorRef: Constructor<GeneralConfigResponse>? = null

  override fun fromJson(reader: JsonReader): GeneralConfigResponse {
    var features: List<FeatureResponse>? = null
    var versionUpdates: List<VersionUpdateResponse>? = null
    // Every bit starts set, and each key found clears its own bit (features is bit 0,
    // versionUpdates is bit 1); a bit still set at the end means the constructor default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          features = nullableListOfFeatureResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          versionUpdates = nullableListOfVersionUpdateResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys were seen, the mask is 0xfffffffc, so the plain constructor gets both values;
    // a key with a JSON null still counts as seen and passes null rather than the default.
    return if (mask0 == 0xfffffffc.toInt()) {
      GeneralConfigResponse(
          features = features,
          versionUpdates = versionUpdates
      )
    } else {
      val localConstructor: Constructor<GeneralConfigResponse>? = constructorRef
      val constructor: Constructor<GeneralConfigResponse> = localConstructor ?:
          GeneralConfigResponse::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
        // For example, if only versionUpdates is present, mask0 stays 0xfffffffe, so the set bit 0
        // tells the constructor to default features; the trailing null fills the marker parameter.
        constructor.newInstance(features, versionUpdates, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GeneralConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("features")
    nullableListOfFeatureResponseAdapter.toJson(writer, value_.features)
    writer.name("versionUpdates")
    nullableListOfVersionUpdateResponseAdapter.toJson(writer, value_.versionUpdates)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GeneralConfigResponse").append(')') }
}
