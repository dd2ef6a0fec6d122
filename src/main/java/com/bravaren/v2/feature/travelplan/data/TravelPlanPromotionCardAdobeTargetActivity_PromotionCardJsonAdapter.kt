/*
 * Converts PromotionCard to and from a JSON object with the keys headline, description, imageUrl
 * and linkoutUri. fromJson reads the keys in any order, skips unknown names and records in a
 * bitmask which of the four keys it saw. When all four are present it calls the primary
 * constructor. Otherwise it calls Kotlin's synthetic defaults constructor through reflection,
 * which is looked up once and cached. toJson writes the four keys in a fixed order through the
 * same delegate adapters.
 */
package com.bravaren.v2.feature.travelplan.data

import com.bravaren.v2.feature.travelplan.data.TravelPlanPromotionCardAdobeTargetActivity.PromotionCard
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.deeplink.Deeplink as InternallyNavigableDeeplink
import java.lang.reflect.Constructor

internal class TravelPlanPromotionCardAdobeTargetActivity_PromotionCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("headline", "description",
        "imageUrl", "linkoutUri")

    /**
     * One delegate serves all three String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "headline")

    private val nullableInternallyNavigableDeeplinkAdapter:
            JsonAdapter<InternallyNavigableDeeplink?> = moshi.adapter(InternallyNavigableDeeplink::class.java,
        emptySet(), "linkoutUri")

    /**
     * Volatile makes a constructor cached by one thread visible to the others.
     */
    @Volatile
    private var constructorRef:
            Constructor<PromotionCard>? = null

    override fun fromJson(reader: JsonReader): PromotionCard {
        var headline: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var linkoutUri: InternallyNavigableDeeplink? = null
        // Every bit starts set, and each key that is read clears its own bit: bit 0 for headline
        // up to bit 3 for linkoutUri. For example, JSON with only headline and imageUrl leaves -1
        // and not 0x1 and not 0x4, which is 0xFFFFFFFA.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unlisted name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    headline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    linkoutUri = nullableInternallyNavigableDeeplinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFF0 only when all four low bits were cleared, that is when every
        // key appeared. Only then can the primary constructor take the values directly.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters default value
            return PromotionCard(
                headline = headline,
                description = description,
                imageUrl = imageUrl,
                linkoutUri = linkoutUri
            )
        }
        val localConstructor: Constructor<PromotionCard> = this.constructorRef ?:
        PromotionCard::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, InternallyNavigableDeeplink::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A bit left set tells the defaults constructor to use the declared default (null) for
        // that parameter. For instance, if linkoutUri is missing, bit 3 stays set and linkoutUri
        // becomes null. The final argument fills the marker parameter.
        return localConstructor.newInstance(
            headline,
            description,
            imageUrl,
            linkoutUri,
            mask0,
            null
        )
    }

    /**
     * A null value throws here, so a nullable card must be written through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PromotionCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("linkoutUri")
        nullableInternallyNavigableDeeplinkAdapter.toJson(writer, value_.linkoutUri)
        writer.endObject()
    }

    override fun toString(): String = buildString(78) {
        append("GeneratedJsonAdapter(").append("TravelPlanPromotionCardAdobeTargetActivity.PromotionCard")
        append(')') }
}
