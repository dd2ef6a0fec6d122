package app.appupdate

import android.app.Application
import app.account.model.Failure
import app.account.model.Success
import app.featureflag.FeatureFlag
import app.state.FeatureConfig.FeatureState2
import com.renrilor.android.network.AemApi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import norlaza.JsonServer
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeneralConfigFacadeTest {

    /**
     * Builds a fresh facade for each base URL, so each test can aim at its own server.
     */
    private fun facade(baseUrl: String) = GeneralConfigFacade(
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(AemApi::class.java),
        LoggerFactory.createLogger(),
    )

    @Test
    fun `the server's config names exactly the app's feature flags, with their states and update ranges`() {
        val config = (runBlocking { facade(StandInServer.ensureRunning()).execute() } as Success).value

        // Compares sets, so order and duplicate names in the config don't matter, but a missing or
        // extra flag fails the test.
        assertEquals(FeatureFlag.values().map { it.key }.toSet(), config.features.map { it.name }.toSet())
        val states = config.features.associate { it.name to it.state }
        assertEquals(FeatureState2.On, states[FeatureFlag.RenriTixAssistance.key])
        assertEquals(FeatureState2.Dynamic, states[FeatureFlag.MoodImage.key])

        val forced = config.appUpdateConfig.first { !it.isSkippable }
        assertTrue(forced.isNextStepButtonVisible)
        // A config that names no next step button shows one; one that names no skippable is forced.
        val skippable = config.appUpdateConfig.first { it.isSkippable }
        assertTrue(skippable.isNextStepButtonVisible)
        assertFalse(config.appUpdateConfig.any { it.minVersion.isEmpty() || it.maxVersion.isEmpty() })
    }

    @Test
    fun `features for a newer app version are left out, ones with an unreadable version kept`() {
        // The test expects the 7.5.0 feature to be dropped and the 7.4.1 one kept, so it only
        // passes while the app version lies between them; "next" cannot be read as a version and
        // is kept. The body names no appUpdateConfig, which leaves that list empty.
        val body = """
            {"features":[{"name":"MoodImage","state":"ON","minVersion":"7.5.0"},
                         {"name":"RenriTixAssistance","state":"OFF","minVersion":"next"},
                         {"name":"PackageDealBookingSearch","state":"ON","minVersion":"7.4.1"}]}
        """.trimIndent()
        val config = JsonServer.serve(body) { baseUrl -> runBlocking { facade(baseUrl).execute() } }

        assertEquals(listOf("RenriTixAssistance", "PackageDealBookingSearch"), (config as Success).value.features.map { it.name })
        assertTrue(config.value.appUpdateConfig.isEmpty())
    }

    @Test
    fun `a failed request is a failure without a cause`() {
        assertEquals(Failure(Unit), runBlocking { facade("http://127.0.0.1:9/").execute() })
    }
}
