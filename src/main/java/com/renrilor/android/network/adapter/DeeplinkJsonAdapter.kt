/*
 * Moshi adapter that reads a JSON string value into a Deeplink by handing it to a DeepLinkParser.
 * Writing a Deeplink back out is refused.
 */
package com.renrilor.android.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.deeplink.DeepLinkParser
import app.deeplink.Deeplink

class DeeplinkJsonAdapter(private val deeplinkConverter: DeepLinkParser) {

    @FromJson
    fun deeplinkFromJson(json: String): Deeplink {
        return deeplinkConverter.parse(json)
    }

    /**
     * Always throws, so any Moshi serialisation that reaches a Deeplink value fails with
     * UnsupportedOperationException.
     */
    @ToJson
    fun deeplinkToJson(deeplink: Deeplink): String =
        throw UnsupportedOperationException("Unsupported operation - attempted to serialise a deeplink into JSON")

    companion object {
        // One shared adapter and parser, created on the first getLazyInstance call.
        private val lazyInstance: Lazy<DeeplinkJsonAdapter> = lazy {
            DeeplinkJsonAdapter(DeepLinkParser())
        }

        fun getLazyInstance(): DeeplinkJsonAdapter =
            lazyInstance.value
    }
}
