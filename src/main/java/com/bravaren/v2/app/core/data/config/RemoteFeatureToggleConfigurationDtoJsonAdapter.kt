/*
 * Converts the remote feature-toggle configuration between JSON and
 * RemoteFeatureToggleConfigurationDto. The nested features and expiry objects and the filecreation
 * string are handled by adapters obtained from the supplied Moshi instance. Reading walks the
 * object once, matching each key against a fixed option list. It builds the DTO only after the
 * closing brace, so all three properties must be present and non-null. Writing emits the three
 * keys in a fixed order.
 */
package com.bravaren.v2.app.core.data.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoteFeatureToggleConfigurationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteFeatureToggleConfigurationDto>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, so the when branches below depend on
     * this order.
     */
    private val options = JsonReader.Options.of(
            "features",
            "expiry",
            "filecreation")

    private val featuresDtoAdapter = moshi.adapter<FeaturesDto>(FeaturesDto::class.java, emptySet(), "features")
    private val expiryDtoAdapter = moshi.adapter<ExpiryDto>(ExpiryDto::class.java, emptySet(), "expiry")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "filecreation")

    override fun fromJson(reader: JsonReader): RemoteFeatureToggleConfigurationDto {
        // These stay nullable so a key that never appeared can be detected after the loop; a
        // repeated key simply overwrites the earlier value.
        var features: FeaturesDto? = null
        var expiry: ExpiryDto? = null
        var filecreation: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while an absent key fails
                // only after the loop with missingProperty.
                0 -> features = featuresDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features", "features", reader)

                1 -> expiry = expiryDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry", "expiry", reader)

                2 -> filecreation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filecreation", "filecreation", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both name and value of an unrecognised key lets newer payloads with
                    // extra fields still parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so a payload such as {"features":{...},"expiry":{...}} is fully
        // consumed before failing on the missing filecreation.
        return RemoteFeatureToggleConfigurationDto(
                features = features ?: throw Util.missingProperty("features", "features", reader),
                expiry = expiry ?: throw Util.missingProperty("expiry", "expiry", reader),
                filecreation = filecreation ?: throw Util.missingProperty("filecreation", "filecreation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RemoteFeatureToggleConfigurationDto?) {
        if (value == null) {
            // Only non-null values are written; callers that need a JSON null must wrap this
            // adapter with nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("features")
        featuresDtoAdapter.toJson(writer, value.features)
        writer.name("expiry")
        expiryDtoAdapter.toJson(writer, value.expiry)
        writer.name("filecreation")
        stringAdapter.toJson(writer, value.filecreation)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RemoteFeatureToggleConfigurationDto)"
}
