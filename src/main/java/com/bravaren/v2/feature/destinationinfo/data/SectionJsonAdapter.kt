/*
 * Reads and writes Section objects as JSON through Moshi, handing the nested list to the adapter
 * Moshi resolves for List<BulletPoint>. fromJson collects the three keys in any order and skips
 * unknown ones. It checks the required values once the object is closed. toJson emits every key in
 * a fixed order through the Section get functions.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Section>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "additionalRemark", "bulletPoints", "title")

    /**
     * Used only for additionalRemark, the one field that accepts null or may be absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "additionalRemark")

    /**
     * Conversion of each element is left to whatever adapter Moshi holds for BulletPoint.
     */
    private val listOfBulletPointAdapter: JsonAdapter<List<BulletPoint>> = moshi.adapter(Types.newParameterizedType(List::class.java, BulletPoint::class.java), emptySet(), "bulletPoints")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Section").append(')')
    }

    override fun fromJson(reader: JsonReader): Section {
        var additionalRemark: String? = null
        var bulletPoints: List<BulletPoint>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // No null check here, so an explicit null and a missing key both end up as a null
                // remark.
                0 -> additionalRemark = this.nullableStringAdapter.fromJson(reader)
                // A null list is rejected, but an empty array yields an empty list.
                1 -> bulletPoints = this.listOfBulletPointAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("bulletPoints", "bulletPoints", reader)

                2 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)

                -1 -> {
                    //   Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With only {"bulletPoints":[]} the list check passes and the missing title throws.
        return Section(
                additionalRemark = additionalRemark,
                bulletPoints = bulletPoints ?: throw Util.missingProperty("bulletPoints",
                    "bulletPoints", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: Section?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("additionalRemark")
        // The remark is handed to the writer even when it is null, so whether the key appears
        // depends on the writer's null setting.
        this.nullableStringAdapter.toJson(writer, value_.getAdditionalRemark())
        writer.name("bulletPoints")
        this.listOfBulletPointAdapter.toJson(writer, value_.getBulletPoints())
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.getTitle())
        writer.endObject()
    }
}
