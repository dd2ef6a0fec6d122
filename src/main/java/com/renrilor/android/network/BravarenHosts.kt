package com.renrilor.android.network

import okhttp3.HttpUrl

/**
 * The airline's own host, as the SDKs that are set up with it (bot protection) need it.
 */
object BravarenHosts {

    @JvmStatic
    fun getBaseUrl(): HttpUrl = baseUrl
}
