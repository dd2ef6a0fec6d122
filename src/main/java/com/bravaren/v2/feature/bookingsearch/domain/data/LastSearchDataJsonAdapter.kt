/*
 * Converts LastSearchData to and from a JSON object with six fixed keys, using Moshi adapters for
 * strings, ints and LocalDateTime that are obtained once in the constructor. Reading stores each
 * recognized key in a nullable local and skips unknown keys. Only after the object closes does it
 * check that all six keys were seen, and then it builds the value. Writing emits the six keys in
 * declaration order and rejects a null value.
 */
package com.bravaren.v2.feature.bookingsearch.domain.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

internal class LastSearchDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastSearchData>() {
    /**
     * The order matters because selectName returns the index of a matched key in this list, so
     * positions 0 to 5 must stay in step with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fromAirportCode",
            "toAirportCode", "adultCount", "childrenCount", "infantsCount", "searchTime")

    /**
     * One String adapter serves both airport codes, and the trailing name is used only to label
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "fromAirportCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "adultCount")

    /**
     * How searchTime looks in JSON depends entirely on the LocalDateTime adapter that the given
     * Moshi instance supplies.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "searchTime")

    override fun fromJson(reader: JsonReader): LastSearchData {
        var fromAirportCode: String? = null
        var toAirportCode: String? = null
        var adultCount: Int? = null
        var childrenCount: Int? = null
        var infantsCount: Int? = null
        var searchTime: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key returns -1 without consuming the name, so the -1 branch must skip
            // both the name and the value. A key repeated in the input overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    fromAirportCode = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a key that is present fails here at once, whereas
                    // an absent key is only detected after endObject below.
                    if (fromAirportCode == null) {
                        throw Util.unexpectedNull("fromAirportCode", "fromAirportCode", reader)
                    }
                }
                1 -> {
                    toAirportCode = stringAdapter.fromJson(reader)
                    if (toAirportCode == null) {
                        throw Util.unexpectedNull("toAirportCode", "toAirportCode", reader)
                    }
                }
                2 -> {
                    adultCount = intAdapter.fromJson(reader)
                    if (adultCount == null) {
                        throw Util.unexpectedNull("adultCount", "adultCount", reader)
                    }
                }
                3 -> {
                    childrenCount = intAdapter.fromJson(reader)
                    if (childrenCount == null) {
                        throw Util.unexpectedNull("childrenCount", "childrenCount", reader)
                    }
                }
                4 -> {
                    infantsCount = intAdapter.fromJson(reader)
                    if (infantsCount == null) {
                        throw Util.unexpectedNull("infantsCount", "infantsCount", reader)
                    }
                }
                5 -> {
                    searchTime = localDateTimeAdapter.fromJson(reader)
                    if (searchTime == null) {
                        throw Util.unexpectedNull("searchTime", "searchTime", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required properties are checked one after another, so when several are missing only
        // the first in this order is reported; for example, a missing fromAirportCode is reported
        // before a missing searchTime.
        if (fromAirportCode == null) {
            throw Util.missingProperty("fromAirportCode", "fromAirportCode", reader)
        }
        if (toAirportCode == null) {
            throw Util.missingProperty("toAirportCode", "toAirportCode", reader)
        }
        if (adultCount == null) {
            throw Util.missingProperty("adultCount", "adultCount", reader)
        }
        if (childrenCount == null) {
            throw Util.missingProperty("childrenCount", "childrenCount", reader)
        }
        if (infantsCount == null) {
            throw Util.missingProperty("infantsCount", "infantsCount", reader)
        }
        if (searchTime == null) {
            throw Util.missingProperty("searchTime", "searchTime", reader)
        }
        return LastSearchData(
            fromAirportCode = fromAirportCode,
            toAirportCode = toAirportCode,
            adultCount = adultCount,
            childrenCount = childrenCount,
            infantsCount = infantsCount,
            searchTime = searchTime
        )
    }

    /**
     * Null is refused rather than written as JSON null, so callers that need to write null wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LastSearchData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fromAirportCode")
        stringAdapter.toJson(writer, value_.fromAirportCode)
        writer.name("toAirportCode")
        stringAdapter.toJson(writer, value_.toAirportCode)
        writer.name("adultCount")
        intAdapter.toJson(writer, value_.adultCount)
        writer.name("childrenCount")
        intAdapter.toJson(writer, value_.childrenCount)
        writer.name("infantsCount")
        intAdapter.toJson(writer, value_.infantsCount)
        writer.name("searchTime")
        localDateTimeAdapter.toJson(writer, value_.searchTime)
        writer.endObject()
    }

    /**
     * A capacity of 36 is the exact length of the result: 21 characters for the prefix, 14 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LastSearchData").append(')')
    }
}
