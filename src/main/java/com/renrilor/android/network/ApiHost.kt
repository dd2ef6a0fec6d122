package com.renrilor.android.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

val baseUrl: HttpUrl = "https://airline.example".toHttpUrl()

/** True when the request's host is the base URL's host or one of its subdomains. */
fun Request.isBaseHostRequest(): Boolean =
  url.host == baseUrl.host || url.host.endsWith("." + baseUrl.host)
