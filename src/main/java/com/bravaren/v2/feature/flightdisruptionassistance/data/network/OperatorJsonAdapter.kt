/*
 * Converts Operator to and from a JSON object using Moshi's streaming reader and writer. fromJson
 * stores each matched field in a local nullable variable and builds the Operator only after the
 * object closes, so key order in the input doesn't matter. Unknown keys are skipped. A null or
 * absent required field throws, while the two operating-airline fields may be null or missing.
 * toJson writes the five names in a fixed order.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperatorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Operator>() {
  /**
   * The position of each name in this list is the index that selectName returns and the when
   * branches below match on, so reordering the list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("airlineCode",
      "airlineName", "flightNumber", "operatingAirlineCode", "operatingAirlineName")

  /**
   * This adapter serves all three required fields; the last argument only names the property in
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "airlineCode")

  /**
   * This is the same String type as above, but it is used for fields where a JSON null is accepted
   * and kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "operatingAirlineCode")

  override fun fromJson(reader: JsonReader): Operator {
    var airlineCode: String? = null
    var airlineName: String? = null
    var flightNumber: String? = null
    var operatingAirlineCode: String? = null
    var operatingAirlineName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here at once with unexpectedNull, before the
        // missing-property check is reached.
        0 -> airlineCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "airlineCode", "airlineCode", reader)
        1 -> airlineName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "airlineName", "airlineName", reader)
        2 -> flightNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "flightNumber", "flightNumber", reader)
        3 -> operatingAirlineCode = nullableStringAdapter.fromJson(reader)
        4 -> operatingAirlineName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that never appeared is still null here and throws missingProperty. For
    // example, an object holding only airlineCode and airlineName fails on flightNumber, while
    // absent operating fields simply become null.
    return Operator(
        airlineCode = airlineCode ?: throw Util.missingProperty("airlineCode", "airlineCode",
            reader),
        airlineName = airlineName ?: throw Util.missingProperty("airlineName", "airlineName",
            reader),
        flightNumber = flightNumber ?: throw Util.missingProperty("flightNumber", "flightNumber",
            reader),
        operatingAirlineCode = operatingAirlineCode,
        operatingAirlineName = operatingAirlineName
    )
  }

  override fun toJson(writer: JsonWriter, value: Operator?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("airlineCode")
    stringAdapter.toJson(writer, value.airlineCode)
    writer.name("airlineName")
    stringAdapter.toJson(writer, value.airlineName)
    writer.name("flightNumber")
    stringAdapter.toJson(writer, value.flightNumber)
    writer.name("operatingAirlineCode")
    nullableStringAdapter.toJson(writer, value.operatingAirlineCode)
    writer.name("operatingAirlineName")
    nullableStringAdapter.toJson(writer, value.operatingAirlineName)
    writer.endObject()
  }

  /**
   * A capacity of 30 fits the fixed text exactly: 21 characters for the prefix, 8 for Operator and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Operator").append(')') }
}
