package com.renrilor.android

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class AuthTokenInterceptor() : Interceptor {

    abstract fun getTokenResourceId(): Int

    override fun intercept(chain: Interceptor.Chain): Response {
        // Renrilor.appContext must be set before the first request, or this read throws.
        val resources = Renrilor.appContext.resources

        val request: Request.Builder = chain.request().newBuilder()
        val token = resources.getString( getTokenResourceId())
        request.addHeader("authenticationToken", token)
        return chain.proceed(request.build())
    }
}
