package com.renrilor.android.network

import okhttp3.Request

/**
 * The hosts whose requests carry the bot-protection sensor data: the airline's own host and its
 * subdomains.
 */
object BotProtectedHosts {

    @JvmStatic
    fun isProtected(request: Request): Boolean = request.isBaseHostRequest()
}
