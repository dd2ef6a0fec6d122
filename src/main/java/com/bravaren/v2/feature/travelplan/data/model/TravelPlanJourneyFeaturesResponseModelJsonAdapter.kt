/*
 * Converts TravelPlanJourneyFeaturesResponseModel to and from a JSON object of five feature
 * entries, delegating every entry to one shared nullable adapter for
 * TravelPlanFeatureResponseModel. Unlike the baggage and feature adapters, reading performs no
 * null or missing-key checks. Each of the five locals starts as null and is replaced only when its
 * key appears, so an empty object yields a model with all five fields null. Unknown keys are
 * skipped. Writing visits the five names in declared order, passing each value, null or not, to
 * the shared adapter.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TravelPlanJourneyFeaturesResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TravelPlanJourneyFeaturesResponseModel>() {
  /**
   * The position in this list is the selectName index used below, so "promotionCard" takes branch
   * 3 and "userFeedback" branch 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mimeTix", "wingsMagazine",
      "wingsBistro", "promotionCard", "userFeedback")

  /**
   * One nullable adapter serves all five keys; the "mimeTix" label only names the field in
   * lookup errors.
   */
  private val nullableTravelPlanFeatureResponseModelAdapter:
      JsonAdapter<TravelPlanFeatureResponseModel?> =
      moshi.adapter(TravelPlanFeatureResponseModel::class.java, emptySet(), "mimeTix")

  /**
   * 60 characters: 21 for the prefix, 38 for the model name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("TravelPlanJourneyFeaturesResponseModel").append(')')
      }

  override fun fromJson(reader: JsonReader): TravelPlanJourneyFeaturesResponseModel {
    var mimeTix: TravelPlanFeatureResponseModel? = null
    var wingsMagazine: TravelPlanFeatureResponseModel? = null
    var wingsBistro: TravelPlanFeatureResponseModel? = null
    var promotionCard: TravelPlanFeatureResponseModel? = null
    var userFeedback: TravelPlanFeatureResponseModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mimeTix = nullableTravelPlanFeatureResponseModelAdapter.fromJson(reader)
        1 -> wingsMagazine = nullableTravelPlanFeatureResponseModelAdapter.fromJson(reader)
        2 -> wingsBistro = nullableTravelPlanFeatureResponseModelAdapter.fromJson(reader)
        3 -> promotionCard = nullableTravelPlanFeatureResponseModelAdapter.fromJson(reader)
        4 -> userFeedback = nullableTravelPlanFeatureResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is validated here, so a payload such as {"wingsBistro": {"active": true}} produces a
    // model with only wingsBistro set and the other four null.
    return TravelPlanJourneyFeaturesResponseModel(
        mimeTix = mimeTix,
        wingsMagazine = wingsMagazine,
        wingsBistro = wingsBistro,
        promotionCard = promotionCard,
        userFeedback = userFeedback
        )
  }

  override fun toJson(writer: JsonWriter, value_: TravelPlanJourneyFeaturesResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mimeTix")
    nullableTravelPlanFeatureResponseModelAdapter.toJson(writer, value_.mimeTix)
    writer.name("wingsMagazine")
    nullableTravelPlanFeatureResponseModelAdapter.toJson(writer, value_.wingsMagazine)
    writer.name("wingsBistro")
    nullableTravelPlanFeatureResponseModelAdapter.toJson(writer, value_.wingsBistro)
    writer.name("promotionCard")
    nullableTravelPlanFeatureResponseModelAdapter.toJson(writer, value_.promotionCard)
    writer.name("userFeedback")
    nullableTravelPlanFeatureResponseModelAdapter.toJson(writer, value_.userFeedback)
    writer.endObject()
  }
}
