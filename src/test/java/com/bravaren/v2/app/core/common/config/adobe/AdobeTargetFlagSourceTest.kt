/*
 * Tests AdobeTargetFlagSource through a small subclass that fixes a request and a default value
 * and exposes getOrDefault. A recording fake service returns a preset Result and logs each fetch,
 * so the tests can check both the value chosen and the arguments the source sent. The last test
 * uses the real AdobeTargetClient instead of the fake.
 */
package com.bravaren.v2.app.core.common.config.adobe

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import target.AdobeTargetClient
import target.AdobeTargetRequest
import target.AdobeTargetService

/**
 * A screen's Adobe Target content: the flag source asks the Target service for its location with
 * its parameters and falls back to its default when Target has nothing usable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdobeTargetFlagSourceTest {

    /**
     * value() is the test's only entry point; it calls getOrDefault, which reads the request and
     * defaultValue overrides below.
     */
    private class Source(service: AdobeTargetService) : AdobeTargetFlagSource<String>(service) {
        override val request = AdobeTargetRequest("app_location", mapOf("app.locale" to "de-DE"))
        override val defaultValue = "default"
        suspend fun value() = getOrDefault()
    }

    private class Recording(private val answer: Result<Any>) : AdobeTargetService {
        val asked = mutableListOf<Triple<String, Map<String, String>, Any>>()
        /**
         * prefetch does nothing because only fetch is exercised.
         */
        override fun prefetch(locationName: List<String>) = Unit
        override suspend fun fetch(requestName: String, params: Map<String, String>, defaultResponse: Any): Result<Any> {
            // Each call is recorded before answering, so a fetch that returns a failure still
            // shows up in asked.
            asked += Triple(requestName, params, defaultResponse)
            return answer
        }
    }

    @Test
    fun theLocationsContentIsUsedWhenTargetAnswers() = runBlocking {
        val service = Recording(Result.success("offer"))
        assertEquals("offer", Source(service).value())
        // One fetch call was made, carrying the location name, its parameters and the source's
        // default as defaultResponse.
        assertEquals(listOf(Triple("app_location", mapOf("app.locale" to "de-DE"), "default")), service.asked)
    }

    @Test
    fun aFailedFetchFallsBackToTheDefault() = runBlocking {
        // A failure Result makes the source return its defaultValue.
        assertEquals("default", Source(Recording(Result.failure(IllegalStateException()))).value())
    }

    @Test
    fun withoutAnOfferTheTargetClientFailsAndTheSourceKeepsItsDefault() = runBlocking {
        // The Target extension answers a location without an offer with empty content.
        val client = AdobeTargetClient(targetProperty = "property")
        assertEquals(true, client.fetch("app_location", emptyMap(), "default").isFailure)
        assertEquals("default", Source(client).value())
    }
}
