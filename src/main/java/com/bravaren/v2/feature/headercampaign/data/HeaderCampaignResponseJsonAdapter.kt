/*
 * Converts HeaderCampaignResponse objects to and from JSON with Moshi, in the same way as the
 * Campaign adapter. Names are matched by index against a fixed option list, and values go through
 * per-type adapters built once in the constructor. Results collect in nullable locals before the
 * response is built. Nested campaigns are decoded one element at a time through the list adapter.
 * All five fields are required, so an explicit null or a missing key throws.
 */
package com.bravaren.v2.feature.headercampaign.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeaderCampaignResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeaderCampaignResponse>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * depend on it, so changing the order here means changing it there too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "statusCode", "campaigns", "version", "timestamp")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statusCode")

    /**
     * Each element goes through the adapter Moshi resolves for Campaign, so one malformed campaign
     * fails the whole response.
     */
    private val listOfCampaignAdapter: JsonAdapter<List<Campaign>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Campaign::class.java), emptySet(), "campaigns")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HeaderCampaignResponse").append(')')
    }

    /**
     * The order of keys in the input does not matter, and a repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): HeaderCampaignResponse {
        var success: Boolean? = null
    var statusCode: Int? = null
    var campaigns: List<Campaign>? = null
    var version: String? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            -1 -> {
                // Keys outside the option list are dropped together with their values.
                reader.skipName()
                reader.skipValue()
            }
            // An explicit null for a required field fails at once, with the key named in the
            // error.
            0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
                reader)
            1 -> statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode", "statusCode",
                reader)
            2 -> campaigns = listOfCampaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaigns",
                "campaigns", reader)
            3 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
            4 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp",
                reader)
        }
    }
    reader.endObject()
        // A key never seen fails here. For example, a body with only success and statusCode throws
        // for campaigns first, because the arguments are checked in order.
        return HeaderCampaignResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode", reader),
            campaigns = campaigns ?: throw Util.missingProperty("campaigns", "campaigns", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: HeaderCampaignResponse?) {
        // A null response is refused; a caller that wants JSON null must wrap the adapter with
        // nullSafe.
        if (response == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, response.success)
        writer.name("statusCode")
        intAdapter.toJson(writer, response.statusCode)
        writer.name("campaigns")
        listOfCampaignAdapter.toJson(writer, response.campaigns)
        writer.name("version")
        stringAdapter.toJson(writer, response.version)
        writer.name("timestamp")
        longAdapter.toJson(writer, response.timestamp)
        writer.endObject()
    }
}
