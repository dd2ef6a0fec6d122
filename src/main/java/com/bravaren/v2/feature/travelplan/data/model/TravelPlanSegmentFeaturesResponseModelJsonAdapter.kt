/*
 * Reads and writes TravelPlanSegmentFeaturesResponseModel as a JSON object with Moshi. fromJson
 * walks the keys, passes diversionCard to the adapter Moshi supplies for
 * TravelPlanFeatureResponseModel and skips every other key. toJson writes the single key back
 * through that same adapter.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

class TravelPlanSegmentFeaturesResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TravelPlanSegmentFeaturesResponseModel>() {
    /**
     * selectName returns 0 for diversionCard and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("diversionCard")

    private val nullableTravelPlanFeatureResponseModelAdapter: JsonAdapter<TravelPlanFeatureResponseModel?> =
        moshi.adapter(TravelPlanFeatureResponseModel::class.java, emptySet(), "diversionCard")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): TravelPlanSegmentFeaturesResponseModel {
        reader.beginObject()
        // No key here is required, so a missing key or a JSON null leaves this null; for example,
        // {} gives a model whose diversionCard is null.
        var diversionCard: TravelPlanFeatureResponseModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> diversionCard = nullableTravelPlanFeatureResponseModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TravelPlanSegmentFeaturesResponseModel(
                diversionCard = diversionCard
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: TravelPlanSegmentFeaturesResponseModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("diversionCard")
        nullableTravelPlanFeatureResponseModelAdapter.toJson(writer, value.diversionCard)
        writer.endObject()
    }

    override fun toString(): String {
        // The 60 only sets the builder's starting capacity.
        return StringBuilder(60).append("GeneratedJsonAdapter(")
                .append("TravelPlanSegmentFeaturesResponseModel").append(')').toString()
    }
}
