/*
 * Maps PassengerArticle to and from a JSON object with a required passengerInfo object and a
 * required articles array. Both values go through adapters resolved once from Moshi. The list
 * adapter is looked up by the parameterized type List<Article>, so the Article adapter converts
 * each array element.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * JSON Adapter for PassengerArticle
 */
class PassengerArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PassengerArticle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("passengerInfo", "articles")
    private val passengerInfoAdapter: JsonAdapter<PassengerInfo> =
        moshi.adapter(PassengerInfo::class.java, emptySet(), "passengerInfo")
    /**
     * Types.newParameterizedType keeps the element type, which a lookup by the raw
     * List::class.java would lose.
     */
    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(), "articles")

    override fun fromJson(reader: JsonReader): PassengerArticle {
        var passengerInfo: PassengerInfo? = null
        var articles: List<Article>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> passengerInfo = passengerInfoAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("passengerInfo", "passengerInfo", reader)
                // An empty array is accepted and yields an empty list. Only null or an absent key
                // is rejected.
                1 -> articles = listOfArticleAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields must have been seen by the end of the object, otherwise missingProperty
        // throws.
        return PassengerArticle(
            passengerInfo ?: throw Util.missingProperty("passengerInfo", "passengerInfo", reader),
            articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PassengerArticle?
    ) {
        // Null input throws NullPointerException. The message points callers to nullSafe()
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passengerInfo")
        passengerInfoAdapter.toJson(writer, value_.passengerInfo)
        writer.name("articles")
        listOfArticleAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 prefix characters + 16 for PassengerArticle + 1 closing parenthesis.
        return with(StringBuilder(38)) {
            append("GeneratedJsonAdapter(").append("PassengerArticle").append(')')
            toString()
        }
    }
}
