/*
 * Converts Campaign to and from JSON through Moshi, passing each value to an adapter obtained from
 * the Moshi instance. fromJson walks the object, stores each recognised value in a local variable
 * and builds the Campaign only after endObject. id, image and headline must be present and
 * non-null, while subline and targetlink may be absent or null. toJson writes all five keys in a
 * fixed order.
 */
package com.bravaren.v2.feature.zalroro.data

import com.bravaren.v2.feature.zalroro.data.ZalroRoAdobeTargetData.Campaign
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.deeplink.Deeplink as InternallyNavigableDeeplink

internal class ZalroRoAdobeTargetData_CampaignJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "headline",
      "subline", "targetlink")

  /**
   * A single String adapter serves id, image and headline, and fromJson itself rejects a null
   * result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subline")

  private val nullableInternallyNavigableDeeplinkAdapter:
      JsonAdapter<InternallyNavigableDeeplink?> = moshi.adapter(InternallyNavigableDeeplink::class.java,
      emptySet(), "targetlink")

  public override fun fromJson(reader: JsonReader): Campaign {
    var id: String? = null
    var image: String? = null
    var headline: String? = null
    var subline: String? = null
    var targetlink: InternallyNavigableDeeplink? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any other key gives -1 and is skipped. For example, {"id":"a","extra":1} yields 0 and then
      // -1. If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a required field throws here at once, which differs from a
        // missing key, caught after the loop.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> image = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
            "image", reader)
        2 -> headline = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
            "headline", reader)
        3 -> subline = this.nullableStringAdapter.fromJson(reader)
        4 -> targetlink = this.nullableInternallyNavigableDeeplinkAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object has been read. For example,
    // {"image":"x","headline":"y"} fails here with missingProperty for id.
    return Campaign(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        subline = subline,
        targetlink = targetlink
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Campaign?) {
    // Null input is rejected, and nullable values need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("image")
    this.stringAdapter.toJson(writer, value_.image)
    writer.name("headline")
    this.stringAdapter.toJson(writer, value_.headline)
    writer.name("subline")
    this.nullableStringAdapter.toJson(writer, value_.subline)
    writer.name("targetlink")
    this.nullableInternallyNavigableDeeplinkAdapter.toJson(writer, value_.targetlink)
    writer.endObject()
  }

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(")
      append("ZalroRoAdobeTargetData.Campaign")
      append(')')
  }
}
