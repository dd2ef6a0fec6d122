/*
 * Converts TravelPlanJourneyResponseModel to and from JSON with Moshi. The constructor looks up
 * one delegate adapter per field type from the given Moshi instance. fromJson walks the object's
 * keys, passes each recognized value to its delegate, and checks that the required fields were
 * seen only after the whole object has been consumed. toJson writes all six keys in a fixed order
 * through the same delegates.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TravelPlanJourneyResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TravelPlanJourneyResponseModel>() {
  /**
   * The order of these names fixes the indexes that selectName returns in fromJson, so reordering
   * them would send values into the wrong variables; for example, "baggages" is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("departureStation",
      "arrivalStation", "segments", "baggages", "journeyNumber", "features")

  /**
   * One station adapter serves both departureStation and arrivalStation, because both fields have
   * the same type.
   */
  private val travelPlanStationResponseModelAdapter:
      JsonAdapter<TravelPlanStationResponseModel> = moshi.adapter(TravelPlanStationResponseModel::class.java, emptySet(), "departureStation")

  private val listOfTravelPlanSegmentResponseModelAdapter:
      JsonAdapter<List<TravelPlanSegmentResponseModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, TravelPlanSegmentResponseModel::class.java), emptySet(), "segments")

  private val nullableBaggageOverviewResponseModelAdapter:
      JsonAdapter<BaggageOverviewResponseModel?> = moshi.adapter(BaggageOverviewResponseModel::class.java, emptySet(), "baggages")

  /**
   * This adapter is resolved for the primitive int type, but fromJson keeps its result in a
   * nullable Int so that an absent key can be told apart from a value of 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "journeyNumber")

  private val nullableTravelPlanJourneyFeaturesResponseModelAdapter:
      JsonAdapter<TravelPlanJourneyFeaturesResponseModel?> = moshi.adapter(TravelPlanJourneyFeaturesResponseModel::class.java, emptySet(), "features")

  /**
   * The capacity of 52 equals the built text's length: 21 characters of prefix, 30 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TravelPlanJourneyResponseModel").append(')') }

  /**
   * Each local starts as null and stays null until its key appears. If a key is sent twice, the
   * later value overwrites the earlier one, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): TravelPlanJourneyResponseModel {
    var departureStation: TravelPlanStationResponseModel? = null
    var arrivalStation: TravelPlanStationResponseModel? = null
    var segments: List<TravelPlanSegmentResponseModel>? = null
    var baggages: BaggageOverviewResponseModel? = null
    var journeyNumber: Int? = null
    var features: TravelPlanJourneyFeaturesResponseModel? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 when the key
      // is not listed. Required fields reject an explicit JSON null at once through unexpectedNull
      // instead of waiting for the missing-field check.
      when (reader.selectName(options)) {
        0 -> departureStation = travelPlanStationResponseModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("departureStation", "departureStation", reader)
        1 -> arrivalStation = travelPlanStationResponseModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("arrivalStation", "arrivalStation", reader)
        2 -> segments = listOfTravelPlanSegmentResponseModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("segments", "segments", reader)
        // Baggages accepts a JSON null, which gives the same result as an omitted key; features at
        // index 5 behaves the same way.
        3 -> baggages = nullableBaggageOverviewResponseModelAdapter.fromJson(reader)
        4 -> journeyNumber = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("journeyNumber", "journeyNumber", reader)
        5 -> features = nullableTravelPlanJourneyFeaturesResponseModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so parsing
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required-field checks run only after the object is closed, so required keys may appear
    // in any order. The first required field that never appeared, in constructor argument order,
    // raises missingProperty.
    return TravelPlanJourneyResponseModel(
        departureStation = departureStation ?: throw Util.missingProperty("departureStation", "departureStation", reader),
        arrivalStation = arrivalStation ?: throw Util.missingProperty("arrivalStation", "arrivalStation", reader),
        segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
        baggages = baggages,
        journeyNumber = journeyNumber ?: throw Util.missingProperty("journeyNumber", "journeyNumber", reader),
        features = features
    )
  }

  /**
   * Keys are written in the same order as the model's properties. Moshi's JsonWriter drops a name
   * whose value is null unless serializeNulls is on, so a null baggages or features may be left
   * out of the output.
   */
  override fun toJson(writer: JsonWriter, value_: TravelPlanJourneyResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("departureStation")
    travelPlanStationResponseModelAdapter.toJson(writer, value_.departureStation)
    writer.name("arrivalStation")
    travelPlanStationResponseModelAdapter.toJson(writer, value_.arrivalStation)
    writer.name("segments")
    listOfTravelPlanSegmentResponseModelAdapter.toJson(writer, value_.segments)
    writer.name("baggages")
    nullableBaggageOverviewResponseModelAdapter.toJson(writer, value_.baggages)
    writer.name("journeyNumber")
    intAdapter.toJson(writer, value_.journeyNumber)
    writer.name("features")
    nullableTravelPlanJourneyFeaturesResponseModelAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
