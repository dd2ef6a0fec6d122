/*
 * Converts LocationContent to and from a JSON object with a single "campaigns" array, passing its
 * elements to a List<Campaign> adapter obtained from Moshi. The key is required and may not be
 * null. An empty array gives an empty list, and other keys are skipped. toJson writes the list
 * back under the same key.
 */
package com.bravaren.v2.feature.zalroro.data

import com.bravaren.v2.feature.zalroro.data.ZalroRoAdobeTargetData.Campaign
import com.bravaren.v2.feature.zalroro.data.ZalroRoAdobeTargetData.LocationContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ZalroRoAdobeTargetData_LocationContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocationContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("campaigns")

  /**
   * newParameterizedType builds the List<Campaign> type, so Moshi supplies a list adapter whose
   * elements are read through the adapter for Campaign.
   */
  private val listOfCampaignAdapter: JsonAdapter<List<Campaign>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Campaign::class.java), emptySet(),
      "campaigns")

  public override fun fromJson(reader: JsonReader): LocationContent {
    var campaigns: List<Campaign>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A null array throws here, and an element that fails, such as a campaign without an id,
        // raises its exception through this call.
        0 -> campaigns = this.listOfCampaignAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("campaigns", "campaigns", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, for example {}, fails here with missingProperty.
    return LocationContent(
        campaigns = campaigns ?: throw Util.missingProperty("campaigns", "campaigns", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocationContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("campaigns")
    this.listOfCampaignAdapter.toJson(writer, value_.campaigns)
    writer.endObject()
  }

  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(")
      append("ZalroRoAdobeTargetData.LocationContent")
      append(')')
  }
}
