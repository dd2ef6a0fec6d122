/*
 * Converts BoardingPassGroupResponseModel to and from JSON with Moshi, passing each property to a
 * sub-adapter chosen by its type. The sub-adapters are looked up once, when the adapter is built,
 * and are reused on every call. fromJson reads the keys in any order into nullable locals and
 * builds the model only after the object is closed. Every property except terminal and gate is
 * required. toJson writes all eighteen properties in a fixed order.
 */
package com.bravaren.v2.feature.lanlelor.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.time.OffsetDateTime

class BoardingPassGroupResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BoardingPassGroupResponseModel>() {
  /**
   * Each position in this list is the branch number in fromJson's when block, so adding, removing
   * or reordering a name means renumbering those branches to match. selectName returns -1 for a
   * key that is not in the list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bookingCode", "lastName",
      "bookingType", "syncDateTime", "expirationDateTime", "departureStation", "arrivalStation",
      "scheduledDepartureDateTimeAtStation", "scheduledDepartureDateTime",
      "scheduledArrivalDateTimeAtStation", "scheduledGateClosureDateTimeAtStation",
      "scheduledBoardingDateTimeAtStation", "flightNumber", "operatedByAirlineName", "terminal",
      "gate", "lanleLor")

  /**
   * Shared by every non-null String property, not just id. A JSON null sent through it comes back
   * as null, and the callers treat that null as an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Built-in Moshi has no java.time support, so constructing this adapter fails unless the given
   * Moshi instance has an OffsetDateTime adapter registered.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "syncDateTime")

  /**
   * Used for both departureStation and arrivalStation.
   */
  private val stationResponseModelAdapter: JsonAdapter<StationResponseModel> =
      moshi.adapter(StationResponseModel::class.java, emptySet(), "departureStation")

  /**
   * Handles the four times that end in AtStation, which carry no offset. In contrast,
   * scheduledDepartureDateTime goes through the OffsetDateTime adapter.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "scheduledDepartureDateTimeAtStation")

  /**
   * Resolves the same String type as stringAdapter, but its result is typed nullable so terminal
   * and gate can keep a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "terminal")

  /**
   * The list type is built with Types so that the lookup keeps the element type. A raw List would
   * lose it.
   */
  private val listOfBoardingPassResponseModelAdapter: JsonAdapter<List<BoardingPassResponseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BoardingPassResponseModel::class.java),
      emptySet(), "lanleLor")

  /**
   * 52 is only the initial StringBuilder capacity. It is enough for the fixed text appended below.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BoardingPassGroupResponseModel").append(')') }

  /**
   * Never returns null. A key sent with an explicit null fails at once with unexpectedNull. A
   * required key that never appears fails after the whole object is read, with missingProperty. If
   * a key appears twice, the later value replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): BoardingPassGroupResponseModel {
    reader.beginObject()
    var id: String? = null
    var bookingCode: String? = null
    var lastName: String? = null
    var bookingType: String? = null
    var syncDateTime: OffsetDateTime? = null
    var expirationDateTime: OffsetDateTime? = null
    var departureStation: StationResponseModel? = null
    var arrivalStation: StationResponseModel? = null
    var scheduledDepartureDateTimeAtStation: LocalDateTime? = null
    var scheduledDepartureDateTime: OffsetDateTime? = null
    var scheduledArrivalDateTimeAtStation: LocalDateTime? = null
    var scheduledGateClosureDateTimeAtStation: LocalDateTime? = null
    var scheduledBoardingDateTimeAtStation: LocalDateTime? = null
    var flightNumber: String? = null
    var operatedByAirlineName: String? = null
    var terminal: String? = null
    var gate: String? = null
    var lanleLor: List<BoardingPassResponseModel>? = null
    while (reader.hasNext()) {
      // For example, the key "gate" matches position 16 and is read as a nullable string. A key
      // such as "seat" returns -1 and goes to the skip branch.
      when (reader.selectName(options)) {
        // Here `?: throw` turns an explicit JSON null into an error. Without it, a null id would
        // be hidden until the missing-property check and reported as absent.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> bookingCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingCode",
            "bookingCode", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        3 -> bookingType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingType",
            "bookingType", reader)
        4 -> syncDateTime = offsetDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("syncDateTime", "syncDateTime", reader)
        5 -> expirationDateTime = offsetDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expirationDateTime", "expirationDateTime", reader)
        6 -> departureStation = stationResponseModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("departureStation", "departureStation", reader)
        7 -> arrivalStation = stationResponseModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("arrivalStation", "arrivalStation", reader)
        8 -> scheduledDepartureDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledDepartureDateTimeAtStation",
            "scheduledDepartureDateTimeAtStation", reader)
        9 -> scheduledDepartureDateTime = offsetDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledDepartureDateTime", "scheduledDepartureDateTime",
            reader)
        10 -> scheduledArrivalDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledArrivalDateTimeAtStation",
            "scheduledArrivalDateTimeAtStation", reader)
        11 -> scheduledGateClosureDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledGateClosureDateTimeAtStation",
            "scheduledGateClosureDateTimeAtStation", reader)
        12 -> scheduledBoardingDateTimeAtStation = localDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduledBoardingDateTimeAtStation",
            "scheduledBoardingDateTimeAtStation", reader)
        13 -> flightNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("flightNumber", "flightNumber", reader)
        14 -> operatedByAirlineName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("operatedByAirlineName", "operatedByAirlineName", reader)
        // There is no throw here. If terminal is explicitly null or absent, it ends up null in the
        // result either way.
        15 -> terminal = nullableStringAdapter.fromJson(reader)
        16 -> gate = nullableStringAdapter.fromJson(reader)
        17 -> lanleLor = listOfBoardingPassResponseModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lanleLor", "lanleLor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // On -1, selectName leaves the name unread. The name and then its value must both be
          // skipped, or the reader would be out of position for the next key.
          reader.skipValue()
        }
      }
    }
    // The object must be closed before the checks below run. That way every key present has been
    // seen before any property is reported as missing.
    reader.endObject()
    // Any required local still null here means its key never appeared, because explicit nulls
    // already threw while reading.
    return BoardingPassGroupResponseModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bookingCode = bookingCode ?: throw Util.missingProperty("bookingCode", "bookingCode",
          reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        bookingType = bookingType ?: throw Util.missingProperty("bookingType", "bookingType",
          reader),
        syncDateTime = syncDateTime ?: throw Util.missingProperty("syncDateTime", "syncDateTime",
          reader),
        expirationDateTime = expirationDateTime ?:
            throw Util.missingProperty("expirationDateTime", "expirationDateTime", reader),
        departureStation = departureStation ?:
            throw Util.missingProperty("departureStation", "departureStation", reader),
        arrivalStation = arrivalStation ?:
            throw Util.missingProperty("arrivalStation", "arrivalStation", reader),
        scheduledDepartureDateTimeAtStation = scheduledDepartureDateTimeAtStation ?:
            throw Util.missingProperty("scheduledDepartureDateTimeAtStation",
            "scheduledDepartureDateTimeAtStation", reader),
        scheduledDepartureDateTime = scheduledDepartureDateTime ?:
            throw Util.missingProperty("scheduledDepartureDateTime", "scheduledDepartureDateTime",
            reader),
        scheduledArrivalDateTimeAtStation = scheduledArrivalDateTimeAtStation ?:
            throw Util.missingProperty("scheduledArrivalDateTimeAtStation",
            "scheduledArrivalDateTimeAtStation", reader),
        scheduledGateClosureDateTimeAtStation =
            scheduledGateClosureDateTimeAtStation ?:
            throw Util.missingProperty("scheduledGateClosureDateTimeAtStation",
            "scheduledGateClosureDateTimeAtStation", reader),
        scheduledBoardingDateTimeAtStation = scheduledBoardingDateTimeAtStation ?:
            throw Util.missingProperty("scheduledBoardingDateTimeAtStation",
            "scheduledBoardingDateTimeAtStation", reader),
        flightNumber = flightNumber ?: throw Util.missingProperty("flightNumber", "flightNumber",
          reader),
        operatedByAirlineName = operatedByAirlineName ?:
            throw Util.missingProperty("operatedByAirlineName", "operatedByAirlineName", reader),
        terminal = terminal,
        gate = gate,
        lanleLor = lanleLor ?: throw Util.missingProperty("lanleLor",
            "lanleLor", reader)
    )
  }

  /**
   * A null top-level value is refused. Callers that need null support must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: BoardingPassGroupResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written on every call, in the same order as the options list, whatever
    // order the input used. A null terminal or gate is passed to the writer as null, and whether
    // that name appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("bookingCode")
    stringAdapter.toJson(writer, value.bookingCode)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("bookingType")
    stringAdapter.toJson(writer, value.bookingType)
    writer.name("syncDateTime")
    offsetDateTimeAdapter.toJson(writer, value.syncDateTime)
    writer.name("expirationDateTime")
    offsetDateTimeAdapter.toJson(writer, value.expirationDateTime)
    writer.name("departureStation")
    stationResponseModelAdapter.toJson(writer, value.departureStation)
    writer.name("arrivalStation")
    stationResponseModelAdapter.toJson(writer, value.arrivalStation)
    writer.name("scheduledDepartureDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value.scheduledDepartureDateTimeAtStation)
    writer.name("scheduledDepartureDateTime")
    offsetDateTimeAdapter.toJson(writer, value.scheduledDepartureDateTime)
    writer.name("scheduledArrivalDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value.scheduledArrivalDateTimeAtStation)
    writer.name("scheduledGateClosureDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value.scheduledGateClosureDateTimeAtStation)
    writer.name("scheduledBoardingDateTimeAtStation")
    localDateTimeAdapter.toJson(writer, value.scheduledBoardingDateTimeAtStation)
    writer.name("flightNumber")
    stringAdapter.toJson(writer, value.flightNumber)
    writer.name("operatedByAirlineName")
    stringAdapter.toJson(writer, value.operatedByAirlineName)
    writer.name("terminal")
    nullableStringAdapter.toJson(writer, value.terminal)
    writer.name("gate")
    nullableStringAdapter.toJson(writer, value.gate)
    writer.name("lanleLor")
    // The list is written through its element adapter, so each BoardingPassResponseModel is
    // serialized by whatever adapter Moshi holds for that type.
    listOfBoardingPassResponseModelAdapter.toJson(writer, value.lanleLor)
    writer.endObject()
  }
}
