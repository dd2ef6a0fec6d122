/*
 * Converts Segment objects to and from JSON objects with Moshi, delegating each property to a
 * per-type adapter obtained once from the Moshi instance at construction. Reading matches each key
 * against a fixed name table and stores the decoded value in a local nullable slot. The Segment is
 * built only after the closing brace, so required properties are checked for presence at the end
 * rather than as keys arrive. Writing emits all fourteen keys in one fixed order using the same
 * adapters, and Station and Operator values go through whatever adapters the Moshi instance
 * supplies for those types.
 */
package com.bravaren.v2.feature.bookingdetails.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.time.OffsetDateTime

class SegmentJsonAdapter(moshi: Moshi) : JsonAdapter<Segment>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns the
   * position of a matching key (for example 11 for "flightStatus") or -1, so inserting or
   * reordering names shifts the meaning of every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scheduledDepartureStation",
      "scheduledArrivalStation", "actualDepartureStation", "actualArrivalStation",
      "scheduledDepartureDateTimeAtStation", "scheduledDepartureDateTime",
      "actualDepartureDateTimeAtStation", "scheduledArrivalDateTimeAtStation",
      "scheduledArrivalDateTime", "actualArrivalDateTimeAtStation", "nextInfoDateTimeAtStation",
      "flightStatus", "isActive", "operator")

  /**
   * Both station adapters are looked up with the same Station type; the nullable Kotlin type only
   * records that fromJson may return null, and the required fields reject that null themselves.
   * The last argument is a field name Moshi uses when it reports a failed lookup.
   */
  private val stationAdapter: JsonAdapter<Station> = moshi.adapter<Station>(Station::class.java,
      emptySet(), "scheduledDepartureStation")

  private val nullableStationAdapter: JsonAdapter<Station?> = moshi.adapter<Station?>(Station::class.java,
      emptySet(), "actualDepartureStation")

  /**
   * LocalDateTime and OffsetDateTime are platform classes with no Moshi built-in adapter, so
   * constructing this adapter fails unless the Moshi instance has adapters registered for them.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(),
      "scheduledDepartureDateTimeAtStation")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(),
      "scheduledDepartureDateTime")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(),
      "actualDepartureDateTimeAtStation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "flightStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isActive")

  private val operatorAdapter: JsonAdapter<Operator> = moshi.adapter<Operator>(Operator::class.java,
      emptySet(), "operator")

  /**
   * Each slot starts null so that after the loop null means the key never appeared, and a key that
   * appears twice keeps its last value. An explicit JSON null on a required key fails at once with
   * unexpectedNull, while an absent required key fails after endObject with missingProperty;
   * optional keys accept both. Example: {"isActive": null} throws as soon as that key is read,
   * while an object with every other required key but no isActive gets through the loop and throws
   * when the Segment is assembled.
   */
  public override fun fromJson(reader: JsonReader): Segment {
    var scheduledDepartureStation: Station? = null
    var scheduledArrivalStation: Station? = null
    var actualDepartureStation: Station? = null
    var actualArrivalStation: Station? = null
    var scheduledDepartureDateTimeAtStation: LocalDateTime? = null
    var scheduledDepartureDateTime: OffsetDateTime? = null
    var actualDepartureDateTimeAtStation: LocalDateTime? = null
    var scheduledArrivalDateTimeAtStation: LocalDateTime? = null
    var scheduledArrivalDateTime: OffsetDateTime? = null
    var actualArrivalDateTimeAtStation: LocalDateTime? = null
    var nextInfoDateTimeAtStation: LocalDateTime? = null
    var flightStatus: String? = null
    var isActive: Boolean? = null
    var operator: Operator? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> scheduledDepartureStation = stationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledDepartureStation", "scheduledDepartureStation",
            reader)
        1 -> scheduledArrivalStation = stationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledArrivalStation", "scheduledArrivalStation", reader)
        2 -> actualDepartureStation = nullableStationAdapter.fromJson(reader)
        3 -> actualArrivalStation = nullableStationAdapter.fromJson(reader)
        4 -> scheduledDepartureDateTimeAtStation = localDateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("scheduledDepartureDateTimeAtStation",
                "scheduledDepartureDateTimeAtStation", reader)
        5 -> scheduledDepartureDateTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        6 -> actualDepartureDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)
        7 -> scheduledArrivalDateTimeAtStation = localDateTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("scheduledArrivalDateTimeAtStation",
                "scheduledArrivalDateTimeAtStation", reader)
        8 -> scheduledArrivalDateTime = nullableOffsetDateTimeAdapter.fromJson(reader)
        9 -> actualArrivalDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)
        10 -> nextInfoDateTimeAtStation = nullableLocalDateTimeAdapter.fromJson(reader)
        11 -> flightStatus = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("flightStatus", "flightStatus", reader)
        12 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
            "isActive", reader)
        13 -> operator = operatorAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("operator_", "operator", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The whole object, unknown keys included, is consumed before any required-property check, so
    // a missing key is reported only after all keys have been read.
    reader.endObject()
    // Arguments are evaluated in order, so when several required keys are missing, the one listed
    // first here (scheduledDepartureStation before flightStatus, for instance) is the one
    // reported.
    return Segment(
        scheduledDepartureStation = scheduledDepartureStation ?: throw
            Util.missingProperty("scheduledDepartureStation", "scheduledDepartureStation",
            reader),
        scheduledArrivalStation = scheduledArrivalStation ?: throw
            Util.missingProperty("scheduledArrivalStation", "scheduledArrivalStation", reader),
        actualDepartureStation = actualDepartureStation,
        actualArrivalStation = actualArrivalStation,
        scheduledDepartureDateTimeAtStation = scheduledDepartureDateTimeAtStation ?: throw
            Util.missingProperty("scheduledDepartureDateTimeAtStation",
            "scheduledDepartureDateTimeAtStation", reader),
        scheduledDepartureDateTime = scheduledDepartureDateTime,
        actualDepartureDateTimeAtStation = actualDepartureDateTimeAtStation,
        scheduledArrivalDateTimeAtStation = scheduledArrivalDateTimeAtStation ?: throw
            Util.missingProperty("scheduledArrivalDateTimeAtStation",
            "scheduledArrivalDateTimeAtStation", reader),
        scheduledArrivalDateTime = scheduledArrivalDateTime,
        actualArrivalDateTimeAtStation = actualArrivalDateTimeAtStation,
        nextInfoDateTimeAtStation = nextInfoDateTimeAtStation,
        flightStatus = flightStatus ?: throw Util.missingProperty("flightStatus", "flightStatus",
            reader),
        isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
        operator = operator ?: throw Util.missingProperty("operator_", "operator", reader)
    )
  }

  /**
   * Every key is written, including optional ones holding null; whether a name with a null value
   * actually appears in the output is left to the writer's serializeNulls setting. Key order here
   * is fixed and does not depend on the order in which fromJson read the keys.
   */
  public override fun toJson(writer: JsonWriter, value_: Segment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheduledDepartureStation")
    stationAdapter.toJson(writer, value_.scheduledDepartureStation)
    writer.name("scheduledArrivalStation")
    stationAdapter.toJson(writer, value_.scheduledArrivalStation)
    writer.name("actualDepartureStation")
    nullableStationAdapter.toJson(writer, value_.actualDepartureStation)
    writer.name("actualArrivalStation")
    nullableStationAdapter.toJson(writer, value_.actualArrivalStation)
    writer.name("scheduledDepartureDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value_.scheduledDepartureDateTimeAtStation)
    writer.name("scheduledDepartureDateTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.scheduledDepartureDateTime)
    writer.name("actualDepartureDateTimeAtStation")
    nullableLocalDateTimeAdapter.toJson(writer, value_.actualDepartureDateTimeAtStation)
    writer.name("scheduledArrivalDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value_.scheduledArrivalDateTimeAtStation)
    writer.name("scheduledArrivalDateTime")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.scheduledArrivalDateTime)
    writer.name("actualArrivalDateTimeAtStation")
    nullableLocalDateTimeAdapter.toJson(writer, value_.actualArrivalDateTimeAtStation)
    writer.name("nextInfoDateTimeAtStation")
    nullableLocalDateTimeAdapter.toJson(writer, value_.nextInfoDateTimeAtStation)
    writer.name("flightStatus")
    stringAdapter.toJson(writer, value_.flightStatus)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("operator")
    operatorAdapter.toJson(writer, value_.operator)
    writer.endObject()
  }

  /**
   * Capacity 29 is the exact length of the built text: 21 characters for "GeneratedJsonAdapter(",
   * 7 for "Segment" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Segment").append(')') }
}
