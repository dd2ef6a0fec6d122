/*
 * Reads and writes FlightPlanResponseModel, whose schedules list has a Kotlin default. Parsing
 * records in a bit mask whether schedules was seen. It then builds the model through Kotlin's
 * defaults constructor, which is found by reflection once and cached, so an absent key yields the
 * default empty list instead of an error. Writing always emits schedules.
 */
package com.bravaren.api.flightplan.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FlightPlanResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlightPlanResponseModel>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FlightPlanResponseModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("schedules")

  private val listOfFlightPlanItemModelAdapter: JsonAdapter<List<FlightPlanItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FlightPlanItemModel::class.java), emptySet(), "schedules")

  @Volatile
  private var constructorRef: Constructor<FlightPlanResponseModel>? = null

  public override fun fromJson(reader: JsonReader): FlightPlanResponseModel {
    var schedules: List<FlightPlanItemModel>? = null
    // Every bit starts set, which means "use the default" for each parameter; bit 0 belongs to
    // schedules.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          schedules = listOfFlightPlanItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "schedules", "schedules", reader)
          // Clearing bit 0 gives mask0 = -2, which tells the constructor to take the parsed list.
          // If the key is absent, mask0 stays -1 and the null passed below is replaced by
          // emptyList().
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor (the default values will fill in)
    @Suppress("DEPRECATION")
    val localConstructor = this.constructorRef ?:
        FlightPlanResponseModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The constructor is stored so that later calls skip the reflective lookup.
        this.constructorRef = it
      }
    // The arguments are the parameter, the mask, and the marker slot, which receives null.
    return localConstructor.newInstance(
        schedules,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FlightPlanResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schedules")
    listOfFlightPlanItemModelAdapter.toJson(writer, value_.schedules)
    writer.endObject()
  }
}
