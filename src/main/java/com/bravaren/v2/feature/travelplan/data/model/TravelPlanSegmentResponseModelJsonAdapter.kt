/*
 * Converts the JSON object for one travel plan segment to and from TravelPlanSegmentResponseModel
 * using Moshi's streaming JsonReader and JsonWriter. The constructor asks the Moshi instance for
 * one delegate adapter per field type, and fromJson and toJson hand each property to the matching
 * delegate. Reading stores values in local nullable variables, dispatched through the options
 * table, and builds the model only after the whole object is consumed, so missing required keys
 * are reported at the end. Writing emits all twelve keys in a fixed order.
 */
package com.bravaren.v2.feature.travelplan.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

/**
 * JsonAdapter for [TravelPlanSegmentResponseModel].
 */
class TravelPlanSegmentResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TravelPlanSegmentResponseModel>() {
  /**
   * Key names in the order the when branches in fromJson expect. selectName returns a name's
   * position in this list, so scheduledDepartureStation is 0 and features is 11. Reordering or
   * inserting a name shifts every branch index and must be mirrored in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "scheduledDepartureStation",
    "scheduledArrivalStation",
    "actualArrivalStation",
    "scheduledDepartureDateTimeAtStation",
    "actualDepartureDateTimeAtStation",
    "scheduledArrivalDateTimeAtStation",
    "actualArrivalDateTimeAtStation",
    "nextInfoDateTimeAtStation",
    "state",
    "irregConfirmationID",
    "segmentNumber",
    "features"
  )

  /**
   * Serves the two required station fields, so a JSON null for either of them makes fromJson throw
   * instead of storing null.
   */
  private val travelPlanStationResponseModelAdapter: JsonAdapter<TravelPlanStationResponseModel> =
      moshi.adapter(TravelPlanStationResponseModel::class.java, emptySet(),
      "scheduledDepartureStation")
  /**
   * Used only for actualArrivalStation, where a JSON null is accepted and stored.
   */
  private val nullableTravelPlanStationResponseModelAdapter:
      JsonAdapter<TravelPlanStationResponseModel?> =
      moshi.adapter(TravelPlanStationResponseModel::class.java, emptySet(),
      "actualArrivalStation")
  /**
   * LocalDateTime parsing and formatting go to whatever adapter the Moshi instance supplies for
   * that type, so the text format is set there.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(
      LocalDateTime::class.java, emptySet(), "scheduledDepartureDateTimeAtStation")
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "actualDepartureDateTimeAtStation")
  private val travelPlanStateResponseModelAdapter:
      JsonAdapter<TravelPlanStateResponseModel> =
      moshi.adapter(TravelPlanStateResponseModel::class.java, emptySet(), "state")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "irregConfirmationID")
  /**
   * Requested for the primitive int class, so segmentNumber is read as a JSON number, and a JSON
   * null for it throws in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "segmentNumber")
  private val nullableTravelPlanSegmentFeaturesResponseModelAdapter:
      JsonAdapter<TravelPlanSegmentFeaturesResponseModel?> =
      moshi.adapter(TravelPlanSegmentFeaturesResponseModel::class.java, emptySet(), "features")

  /**
   * Returns the fixed text GeneratedJsonAdapter(TravelPlanSegmentResponseModel); 52 is only the
   * builder's starting capacity.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TravelPlanSegmentResponseModel").append(')') }

  /**
   * Reads exactly one JSON object, so the reader must be positioned at its start. Keys may arrive
   * in any order because each one is dispatched through the options table.
   */
  override fun fromJson(reader: JsonReader): TravelPlanSegmentResponseModel {
    reader.beginObject()
    // Every slot starts as null, so after the loop a null means the key never appeared. For
    // nullable fields, an absent key and a JSON null both end up as null. A repeated key
    // overwrites the earlier value.
    var scheduledDepartureStation: TravelPlanStationResponseModel? = null
    var scheduledArrivalStation: TravelPlanStationResponseModel? = null
    var actualArrivalStation: TravelPlanStationResponseModel? = null
    var scheduledDepartureDateTimeAtStation: LocalDateTime? = null
    var actualDepartureDateTimeAtStation: LocalDateTime? = null
    var scheduledArrivalDateTimeAtStation: LocalDateTime? = null
    var actualArrivalDateTimeAtStation: LocalDateTime? = null
    var nextInfoDateTimeAtStation: LocalDateTime? = null
    var state: TravelPlanStateResponseModel? = null
    var irregConfirmationID: String? = null
    var segmentNumber: Int? = null
    var features: TravelPlanSegmentFeaturesResponseModel? = null
    while (reader.hasNext()) {
      // selectName yields the key's index in options, or -1 for a name not listed, which falls to
      // the skipping branch. For example, a key such as gate is skipped together with its value,
      // so extra fields do not break parsing.
      when (reader.selectName(options)) {
      0 ->
          scheduledDepartureStation = travelPlanStationResponseModelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scheduledDepartureStation",
              "scheduledDepartureStation", reader)
      1 ->
          scheduledArrivalStation = travelPlanStationResponseModelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scheduledArrivalStation", "scheduledArrivalStation",
              reader)
      2 ->
          actualArrivalStation = nullableTravelPlanStationResponseModelAdapter.fromJson(reader)
      3 ->
          scheduledDepartureDateTimeAtStation = localDateTimeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scheduledDepartureDateTimeAtStation",
              "scheduledDepartureDateTimeAtStation", reader)
      4 -> actualDepartureDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)
      5 ->
          scheduledArrivalDateTimeAtStation = localDateTimeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("scheduledArrivalDateTimeAtStation",
              "scheduledArrivalDateTimeAtStation", reader)
      6 -> actualArrivalDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)
      7 -> nextInfoDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader) 
      8 ->
          state = travelPlanStateResponseModelAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("state", "state", reader)
      9 -> irregConfirmationID = nullableStringAdapter.fromJson(reader) 
      // segmentNumber is a non-null Int in the model, so a JSON null here fails at once with
      // unexpectedNull, which names both the property and the key.
      10 -> segmentNumber = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("segmentNumber", "segmentNumber", reader)
      11 -> features = nullableTravelPlanSegmentFeaturesResponseModelAdapter.fromJson(reader) 
      else -> { 
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the next
          // hasNext call sees the following key.
          reader.skipValue()
        }
      }
    }
    // Runs before the model is built, so the reader is left just past the closing brace for the
    // caller.
    reader.endObject()
    // A required field still null here was never present in the JSON, so missingProperty reports
    // it. Arguments are evaluated in order, so the first missing one listed is the one named.
    // Nullable fields pass through unchanged.
    return TravelPlanSegmentResponseModel(
        scheduledDepartureStation = scheduledDepartureStation ?: throw
            Util.missingProperty("scheduledDepartureStation", "scheduledDepartureStation",
        reader),
        scheduledArrivalStation = scheduledArrivalStation ?: throw
            Util.missingProperty("scheduledArrivalStation", "scheduledArrivalStation", reader),
        actualArrivalStation = actualArrivalStation,
        scheduledDepartureDateTimeAtStation = scheduledDepartureDateTimeAtStation ?: throw
            Util.missingProperty("scheduledDepartureDateTimeAtStation",
        "scheduledDepartureDateTimeAtStation", reader),
        actualDepartureDateTimeAtStation = actualDepartureDateTimeAtStation,
        scheduledArrivalDateTimeAtStation = scheduledArrivalDateTimeAtStation ?: throw
            Util.missingProperty("scheduledArrivalDateTimeAtStation",
        "scheduledArrivalDateTimeAtStation", reader),
        actualArrivalDateTimeAtStation = actualArrivalDateTimeAtStation,
        nextInfoDateTimeAtStation = nextInfoDateTimeAtStation,
        state = state ?: throw Util.missingProperty("state", "state", reader),
        irregConfirmationID = irregConfirmationID,
        segmentNumber = segmentNumber ?: throw Util.missingProperty("segmentNumber",
        "segmentNumber", reader),
        features = features
        )
  }

  /**
   * A null value throws NullPointerException, so callers that need null output must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TravelPlanSegmentResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
    // Keys are written in the same order as the options table. For the nullable fields, whether a
    // null actually appears in the output follows the writer's serializeNulls setting.
    writer.name("scheduledDepartureStation")
    travelPlanStationResponseModelAdapter.toJson(writer, value_.scheduledDepartureStation)

    writer.name("scheduledArrivalStation")
    travelPlanStationResponseModelAdapter.toJson(writer, value_.scheduledArrivalStation)

    writer.name("actualArrivalStation")
    nullableTravelPlanStationResponseModelAdapter.toJson(writer, value_.actualArrivalStation)

    writer.name("scheduledDepartureDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value_.scheduledDepartureDateTimeAtStation)

    writer.name("actualDepartureDateTimeAtStation")
    nullableLocalDateTimeAdapter.toJson(writer, value_.actualDepartureDateTimeAtStation)

    writer.name("scheduledArrivalDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value_.scheduledArrivalDateTimeAtStation)

    writer.name("actualArrivalDateTimeAtStation")
    nullableLocalDateTimeAdapter.toJson(writer, value_.actualArrivalDateTimeAtStation)

    writer.name("nextInfoDateTimeAtStation")
    nullableLocalDateTimeAdapter.toJson(writer, value_.nextInfoDateTimeAtStation)

    writer.name("state")
    travelPlanStateResponseModelAdapter.toJson(writer, value_.state)

    writer.name("irregConfirmationID")
    nullableStringAdapter.toJson(writer, value_.irregConfirmationID)

    writer.name("segmentNumber")
    intAdapter.toJson(writer, value_.segmentNumber)

    writer.name("features")
    nullableTravelPlanSegmentFeaturesResponseModelAdapter.toJson(writer, value_.features)

    writer.endObject()
  }
}
