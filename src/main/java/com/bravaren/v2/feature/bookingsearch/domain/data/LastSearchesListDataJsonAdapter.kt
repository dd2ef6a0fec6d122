/*
 * Converts LastSearchesListData to and from a JSON object whose single key "list" holds an array,
 * and passes every array element to Moshi's adapter for LastSearchData. Unknown keys are skipped.
 * A missing or null "list" fails, while an empty array yields an empty list.
 */
package com.bravaren.v2.feature.bookingsearch.domain.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LastSearchesListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastSearchesListData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Types.newParameterizedType builds the List<LastSearchData> type, so Moshi returns a
     * collection adapter with typed elements rather than an adapter for a raw List.
     */
    private val listOfLastSearchDataAdapter: JsonAdapter<List<LastSearchData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LastSearchData::class.java),
            emptySet(), "list")

    override fun fromJson(reader: JsonReader): LastSearchesListData {
        var list: List<LastSearchData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfLastSearchDataAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
                -1 -> {
                    // The -1 branch must skip both the name and the value, because selectName
                    // leaves an unmatched name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (list == null) {
            throw Util.missingProperty("list", "list", reader)
        }
        return LastSearchesListData(
            list = list
        )
    }

    override fun toJson(writer: JsonWriter, value_: LastSearchesListData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfLastSearchDataAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * A capacity of 42 is 21 characters for the prefix, 20 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LastSearchesListData").append(')')
    }
}
