/*
 * Converts IndividualBookingsResponseSegment objects to and from JSON objects through Moshi. The
 * per-type value adapters are fetched from the Moshi instance once, at construction, so building
 * this adapter fails if Moshi cannot supply a LocalDateTime adapter. fromJson matches each key
 * against the options table by index and hands its value to the matching value adapter. It records
 * in mask0 which of the two optional properties appeared, then uses the mask to choose between the
 * primary constructor and a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes all nine properties in one fixed order.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class IndividualBookingsResponseSegmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IndividualBookingsResponseSegment>() {
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("IndividualBookingsResponseSegment").append(')')
    }

  @Volatile
  private var constructorRef: Constructor<IndividualBookingsResponseSegment>? = null

  /**
   * The position of each name here is the index that selectName returns, and fromJson's when
   * branches 0 to 8 depend on that order, so inserting or reordering a name means renumbering
   * those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("departureStationCode",
      "arrivalStationCode", "departureStationName", "arrivalStationName", "departureDate",
      "arrivalDate", "travelTime", "intercontSegment", "segmentNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "departureStationCode")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(), "departureDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "travelTime")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "intercontSegment")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "segmentNumber")

  /**
   * Builds the object in one pass. The seven non-null properties throw as soon as a JSON null
   * arrives and throw again after the loop if their key never appeared. The two nullable
   * properties accept null and only clear their bit in mask0. A repeated key overwrites the
   * earlier value.
   */
  public override fun fromJson(reader: JsonReader): IndividualBookingsResponseSegment {
    var departureStationCode: String? = null
    var arrivalStationCode: String? = null
    var departureStationName: String? = null
    var arrivalStationName: String? = null
    var departureDate: LocalDateTime? = null
    var arrivalDate: LocalDateTime? = null
    var travelTime: String? = null
    var intercontSegment: Boolean? = null
    var segmentNumber: Int? = null
    // A cleared bit marks an optional property that was present; set bits use the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> departureStationCode = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("departureStationCode", "departureStationCode", reader)
        1 -> arrivalStationCode = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("arrivalStationCode", "arrivalStationCode", reader)
        2 -> departureStationName = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("departureStationName", "departureStationName", reader)
        3 -> arrivalStationName = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("arrivalStationName", "arrivalStationName", reader)
        4 -> departureDate = this.localDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("departureDate", "departureDate", reader)
        5 -> arrivalDate = this.localDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("arrivalDate", "arrivalDate", reader)
        6 -> {
          travelTime = this.nullableStringAdapter.fromJson(reader)
          // Bit 6 (0x40) matches travelTime's parameter position. Clearing it marks the value as
          // supplied, even when it is JSON null, so the constructor default is not used: -1 and
          // 0xffffffbf gives 0xffffffbf.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          intercontSegment = this.nullableBooleanAdapter.fromJson(reader)
          // Bit 7 (0x80) matches intercontSegment's parameter position, so a JSON null here still
          // overrides that parameter's default.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> segmentNumber = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("segmentNumber", "segmentNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff3f is -1 with bits 6 and 7 both cleared, meaning both optional keys were present and
    // the plain constructor can be called. If only travelTime was present, mask0 is 0xffffffbf and
    // the else branch runs.
    if (mask0 == 0xffffff3f.toInt()) {
      return IndividualBookingsResponseSegment(
          departureStationCode = departureStationCode ?: throw
              Util.missingProperty("departureStationCode", "departureStationCode", reader),
          
          arrivalStationCode = arrivalStationCode ?: throw
              Util.missingProperty("arrivalStationCode", "arrivalStationCode", reader),
          
          departureStationName = departureStationName ?: throw
              Util.missingProperty("departureStationName", "departureStationName", reader),
          
          arrivalStationName = arrivalStationName ?: throw
              Util.missingProperty("arrivalStationName", "arrivalStationName", reader),
          
          departureDate = departureDate ?: throw
              Util.missingProperty("departureDate", "departureDate", reader),
          
          arrivalDate = arrivalDate ?: throw
              Util.missingProperty("arrivalDate", "arrivalDate", reader),
          
          travelTime = travelTime,
          intercontSegment = intercontSegment,
          segmentNumber = segmentNumber ?: throw
              Util.missingProperty("segmentNumber", "segmentNumber", reader)
      )
    } else {
      // Some optional properties are absent, so the synthetic defaults constructor is used.
      val localConstructor: Constructor<IndividualBookingsResponseSegment> =
          this.constructorRef ?: IndividualBookingsResponseSegment::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              LocalDateTime::class.java, LocalDateTime::class.java, String::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the reflected signature: the nine property values, then mask0 as the
      // bitmask that marks which parameters take their defaults, then null for the marker
      // parameter. The required values are still null-checked before the call.
      return localConstructor.newInstance(
          departureStationCode ?: throw
              Util.missingProperty("departureStationCode", "departureStationCode", reader),
          arrivalStationCode ?: throw
              Util.missingProperty("arrivalStationCode", "arrivalStationCode", reader),
          departureStationName ?: throw
              Util.missingProperty("departureStationName", "departureStationName", reader),
          arrivalStationName ?: throw
              Util.missingProperty("arrivalStationName", "arrivalStationName", reader),
          departureDate ?: throw
              Util.missingProperty("departureDate", "departureDate", reader),
          arrivalDate ?: throw
              Util.missingProperty("arrivalDate", "arrivalDate", reader),
          travelTime,
          intercontSegment,
          segmentNumber ?: throw
              Util.missingProperty("segmentNumber", "segmentNumber", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property name on each call, with the nullable fields going through the nullable
   * adapters. A null segment throws; a caller that needs null output must wrap the adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: IndividualBookingsResponseSegment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("departureStationCode")
    this.stringAdapter.toJson(writer, value_.departureStationCode)
    writer.name("arrivalStationCode")
    this.stringAdapter.toJson(writer, value_.arrivalStationCode)
    writer.name("departureStationName")
    this.stringAdapter.toJson(writer, value_.departureStationName)
    writer.name("arrivalStationName")
    this.stringAdapter.toJson(writer, value_.arrivalStationName)
    writer.name("departureDate")
    this.localDateTimeAdapter.toJson(writer, value_.departureDate)
    writer.name("arrivalDate")
    this.localDateTimeAdapter.toJson(writer, value_.arrivalDate)
    writer.name("travelTime")
    this.nullableStringAdapter.toJson(writer, value_.travelTime)
    writer.name("intercontSegment")
    this.nullableBooleanAdapter.toJson(writer, value_.intercontSegment)
    writer.name("segmentNumber")
    this.intAdapter.toJson(writer, value_.segmentNumber)
    writer.endObject()
  }
}
