/*
 * Reads and writes StationModel JSON by hand. fromJson walks the object's keys in any order and
 * maps each through options to a case index. It stores values in locals preset to fallback values,
 * then constructs the model, and it throws for a missing key only when stationCode is absent. Any
 * field with a non-null type rejects an explicit JSON null, even when it has a default. toJson
 * writes every field in declaration order. Field adapters come from the supplied Moshi once, at
 * construction.
 */
package com.bravaren.api.airports.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StationModelJsonAdapter(moshi: Moshi) : JsonAdapter<StationModel>() {

    /**
     * Positions here match the when branches in fromJson, from 0 for stationCode through 6 for
     * distance.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "stationCode", "stationName", "airlineCodes", "location",
        "intercontinentalStation", "hasFlights", "distance")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "stationCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stationName")

    /**
     * Built from a parameterized List<String> type so that each element is read as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "airlineCodes")

    private val nullableLocationModelAdapter: JsonAdapter<LocationModel?> =
        moshi.adapter(LocationModel::class.java, emptySet(), "location")

    /**
     * One boolean adapter serves both intercontinentalStation and hasFlights.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "intercontinentalStation")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "distance")

    /**
     * Returns a StationModel or throws; despite the nullable return type, it never returns null.
     */
    override fun fromJson(reader: JsonReader): StationModel? {
        var stationCode: String? = null
        var stationName: String? = null
        var airlineCodes: List<String>? = null
        var location: LocationModel? = null
        // These locals start at the same defaults the data class declares, so an omitted key
        // leaves false or 0.0.
        var intercontinentalStation = false
        var hasFlights = false
        var distance = 0.0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stationCode = stringAdapter.fromJson(reader)
                    // Rejects "stationCode": null at once, whereas a missing stationCode key is
                    // caught only at construction.
                    if (stationCode == null) {
                        throw Util.unexpectedNull("stationCode", "stationCode", reader)
                    }
                }
                1 -> {
                    stationName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    airlineCodes = listOfStringAdapter.fromJson(reader)
                    // An explicit null list is an error, though an absent list falls back to an
                    // empty one below.
                    if (airlineCodes == null) {
                        throw Util.unexpectedNull("airlineCodes", "airlineCodes", reader)
                    }
                }
                3 -> {
                    location = nullableLocationModelAdapter.fromJson(reader)
                }
                4 -> {
                    intercontinentalStation = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intercontinentalStation", "intercontinentalStation", reader)
                }
                5 -> {
                    hasFlights = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasFlights", "hasFlights", reader)
                }
                6 -> {
                    // For example, "distance": null throws, while omitting distance leaves 0.0.
                    distance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("distance", "distance", reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every argument is passed, so the data class defaults go unused and this adapter's
        // fallbacks apply instead. For example, {"stationCode":"ABC"} yields a null name and
        // location, an empty airline list, false for both flags and a distance of 0.0.
        return StationModel(
            stationCode= stationCode ?: throw Util.missingProperty(
                "stationCode", "stationCode", reader),
            stationName= stationName,
            airlineCodes= airlineCodes ?: ArrayList<String>(),
            location= location,
            intercontinentalStation= intercontinentalStation,
            hasFlights= hasFlights,
            distance= distance
        )
    }

    override fun toJson(writer: JsonWriter, value: StationModel?) {
        // Writing a null station throws; callers wrap this adapter with nullSafe to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stationCode")
        stringAdapter.toJson(writer, value.stationCode)
        writer.name("stationName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.name("airlineCodes")
        listOfStringAdapter.toJson(writer, value.airlineCodes)
        writer.name("location")
        nullableLocationModelAdapter.toJson(writer, value.location)
        writer.name("intercontinentalStation")
        booleanAdapter.toJson(writer, value.intercontinentalStation)
        writer.name("hasFlights")
        booleanAdapter.toJson(writer, value.hasFlights)
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StationModel)"
    }
}
