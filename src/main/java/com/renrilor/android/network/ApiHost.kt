package com.renrilor.android.network

import app.core.id.HostUrls
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/** The app's own host, read from the hosting URL setting. */
val baseUrl: HttpUrl
  get() = HostUrls.getHostingUrl().toHttpUrl()

/** True when the request's host is the base URL's host or one of its subdomains. */
fun Request.isBaseHostRequest(): Boolean =
  url.host == baseUrl.host || url.host.endsWith("." + baseUrl.host)
