/*
 * Converts EmptyCategoryData to and from a JSON object with the keys emptyCase, categoryName,
 * displayExpanded and upsell. Each value is handled by an adapter taken from the Moshi instance at
 * construction. fromJson collects the fields while scanning keys in any order, then builds the
 * object after the closing brace. Only upsell may be absent or null.
 */
package com.bravaren.v2.feature.belnorix.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * JSON Adapter for EmptyCategoryData
 */
class EmptyCategoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmptyCategoryData>() {
    /**
     * selectName returns a position in this list, so the when branches 0 to 3 must keep the same
     * order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("emptyCase", "categoryName", "displayExpanded", "upsell")
    private val emptyCaseAdapter: JsonAdapter<EmptyCase> =
        moshi.adapter(EmptyCase::class.java, emptySet(), "emptyCase")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "displayExpanded")
    private val nullableUpsellAdapter: JsonAdapter<Upsell?> =
        moshi.adapter(Upsell::class.java, emptySet(), "upsell")

    override fun fromJson(reader: JsonReader): EmptyCategoryData {
        // The locals start as null, so after the loop a null means that key never appeared. A
        // repeated key overwrites the earlier value.
        var emptyCase: EmptyCase? = null
        var categoryName: String? = null
        var displayExpanded: Boolean? = null
        var upsell: Upsell? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> emptyCase = emptyCaseAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("emptyCase", "emptyCase", reader)
                1 -> categoryName = stringAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("categoryName", "categoryName", reader)
                2 -> displayExpanded = booleanAdapter.fromJson(reader) 
                    ?: throw Util.unexpectedNull("displayExpanded", "displayExpanded", reader)
                3 -> upsell = nullableUpsellAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options gives -1. Both its name and its value are skipped, so
                    // extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field that is still null was missing and throws here. upsell passes through,
        // so an object without it yields upsell = null.
        return EmptyCategoryData(
            emptyCase ?: throw Util.missingProperty("emptyCase", "emptyCase", reader),
            categoryName ?: throw Util.missingProperty("categoryName", "categoryName", reader),
            displayExpanded ?: throw Util.missingProperty("displayExpanded", "displayExpanded", reader),
            upsell
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EmptyCategoryData?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emptyCase")
        emptyCaseAdapter.toJson(writer, value_.emptyCase)
        writer.name("categoryName")
        stringAdapter.toJson(writer, value_.categoryName)
        writer.name("displayExpanded")
        booleanAdapter.toJson(writer, value_.displayExpanded)
        // The upsell name is always written. When the value is null, whether the pair appears
        // depends on the writer's serializeNulls setting.
        writer.name("upsell")
        nullableUpsellAdapter.toJson(writer, value_.upsell)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 39 is the exact output length: 21 for the prefix, 17 for the class name and 1
        // for the closing parenthesis.
        return with(StringBuilder(39)) {
            append("GeneratedJsonAdapter(").append("EmptyCategoryData").append(')')
            toString()
        }
    }
}
