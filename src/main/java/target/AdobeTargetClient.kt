/*
 * Wraps the Adobe Target SDK to prefetch locations and to fetch one location's content as a typed
 * object. Both calls send the configured at_property as a parameter. fetch also merges in the
 * caller's params, suspends until the SDK callback fires, and resumes with a Result. The callback
 * rejects a null or empty response and parses the JSON with Moshi into the runtime class of the
 * default response; a parsing error or null result becomes a failure. Prefetch outcomes are only
 * logged.
 */
package target

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.TargetParameters
import com.adobe.marketing.mobile.TargetPrefetch
import com.adobe.marketing.mobile.TargetRequest
import com.renrilor.android.network.adapter.DeeplinkJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import logging.LoggerFactory
import logging.Logger2
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdobeTargetClient(
    private val targetProperty: String,
) : AdobeTargetService {

    private val logger: Logger2 = LoggerFactory.getLogger()

    override fun prefetch(locationName: List<String>) {
        val targetParameters =
            TargetParameters.Builder().parameters(mutableMapOf("at_property" to targetProperty))
                .build()

        Target.prefetchContent(
            locationName.map { TargetPrefetch(it, targetParameters) },
            targetParameters,
        ) { error -> handlePrefetchResponse(error) }
    }

    override suspend fun fetch(
        requestName: String,
        params: Map<String, String>,
        defaultResponse: Any,
    ): Result<Any> = suspendCoroutine { continuation ->
        val targetParameters = TargetParameters.Builder().parameters(
            mutableMapOf<String, String>("at_property" to targetProperty).apply {
                // Caller params are added after at_property, so a caller key named at_property
                // replaces the configured value.
                putAll(
                    params
                )
            },
        ).build()
        // The request's default content is an empty string, which handleResponse would report as a
        // failure; defaultResponse is used only to choose the parse type.
        Target.retrieveLocationContent(
            listOf(
                TargetRequest(
                    requestName,
                    targetParameters,
                    "",
                    createCallback(defaultResponse) { continuation.resume(it) },
                ),
            ),
            targetParameters,
        )
    }

    private fun createCallback(
        defaultResponse: Any,
        action: (Result<Any>) -> Unit,
    ): AdobeCallback<String> =
        AdobeCallback<String> { handleResponse(action, defaultResponse, it) }

    private fun handleResponse(
        action: (Result<Any>) -> Unit,
        defaultResponse: Any,
        response: String?,
    ) {
        if (response.isNullOrEmpty()) {
            action(Result.failure(IllegalArgumentException("no valid response from adobe target")))
            return
        }
        // A new Moshi instance is built for every response.
        val moshi = Moshi.Builder().add(DeeplinkJsonAdapter.getLazyInstance()).build()
        @Suppress("UNCHECKED_CAST")
        val jsonAdapter = moshi.adapter(defaultResponse::class.java) as JsonAdapter<Any?>
        try {
            // A JSON null parses to null, and the !! then throws; the catch below turns this into
            // a failure result.
            action(Result.success(jsonAdapter.fromJson(response)!!))
        } catch (e: Exception) {
            logger.error(
                e,
                "can't deserialize target response into ${defaultResponse::class} type",
                "AdobeTargetServiceImpl"
            )
            action(
                Result.failure(
                    e,
                )
            )
        }
    }

    private fun handlePrefetchResponse(error: String?) {
        // A non-null error string means the prefetch failed and is logged as a warning; null is
        // logged as completion.
        error?.let {
            logger.warning(
                "TargetExtension: target prefetch content failed with error - $it",
                "AdobeTracingService"
            )
        } ?: run {
            logger.info(
                "TargetExtension: target location prefetch is finished",
                "AdobeTracingService"
            )
        }
    }
}
