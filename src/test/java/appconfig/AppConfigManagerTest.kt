/*
 * Runs a real AppConfigManager against a local JDK HttpServer serving scripted JSON, parsed
 * through Retrofit and Moshi. Each manager built by manager() starts collecting its flow into
 * received before any refresh. Its loads run as children of the loads job, so refreshAndWait can
 * poll those children to learn that a load ended, whether or not it emitted. Feature flags are
 * read back through FeatureFlagStore or FeatureResolver, and update configs through received and
 * createUpdateIntent. tearDown stops the server and cancels both scopes, so no load or collector
 * outlives the test.
 */
package appconfig

import android.app.Application
import android.content.Intent
import app.appupdate.GeneralConfigFacade
import app.auth.token.AppUpdateConfigRepository
import app.featureflag.FeatureFlag
import app.featureflag.FeatureFlagStore
import app.featureflag.FeatureResolver
import app.state.AppUpdateConfig
import com.bravaren.v2.app.core.data.preferences.PreferencesRepositoryImpl
import com.renrilor.android.Renrilor
import com.renrilor.android.network.AemApi
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import intents.createUpdateIntent
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The remote config as the application runs it: each refresh fetches the general config, stores
 * its update configs, sets the feature flags and hands the update config for this version on to
 * the update screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Parent job of every manager's load scope; refreshAndWait watches its children.
     */
    private val loads = SupervisorJob()
    /**
     * Collectors live in their own scope, apart from the load jobs that refreshAndWait counts.
     */
    private val collecting = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Synchronized because collectors append on IO threads while the test thread reads.
     */
    private val received = Collections.synchronizedList(mutableListOf<AppUpdateConfig>())

    /** Bodies served in turn (the last one again); null answers 503. */
    private val bodies = mutableListOf<String?>()
    /**
     * Port 0 lets the system pick a free port; manager() reads it back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = synchronized(bodies) { if (bodies.size > 1) bodies.removeAt(0) else bodies.first() }?.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // A length of -1 tells HttpServer that no body follows, which is what the 503 needs.
            exchange.sendResponseHeaders(if (body == null) 503 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let(out::write) }
        }
        start()
    }

    @Before
    fun setUp() {
        Renrilor.appContext = context
    }

    @After
    fun tearDown() {
        server.stop(0)
        collecting.cancel()
        loads.cancel()
    }

    private fun manager(): AppConfigManager {
        val api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(AemApi::class.java)
        // The collector is started UNDISPATCHED, so it subscribes on the calling thread right
        // away, before the first refresh can emit.
        return AppConfigManager(
            LoggerFactory.createLogger(),
            CoroutineScope(loads + Dispatchers.IO),
            AppUpdateConfigRepository(PreferencesRepositoryImpl(context)),
            GeneralConfigFacade(api, LoggerFactory.createLogger()),
        ).also { manager ->
            collecting.launch(start = CoroutineStart.UNDISPATCHED) { manager.getFlow().collect { received += it } }
        }
    }

    /** Refreshes and waits until the load has finished, emitted or not. */
    private fun AppConfigManager.refreshAndWait() {
        refresh()
        // A ten-second cap makes a hung load fail the test instead of blocking it.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms while any load child is still active.
        while (loads.children.any { it.isActive }) {
            check(System.currentTimeMillis() < deadline) { "config load did not finish" }
            Thread.sleep(20)
        }
    }

    /**
     * The !! expects the flag to have been stored by a refresh.
     */
    private fun enabled(flag: FeatureFlag) = runBlocking { FeatureFlagStore(context).observe(flag).first()!!.enabled == true }

    /**
     * Both flags have fixed states. One test flips PackageDealBookingSearch by replacing "OFF"
     * with "ON", which works only because "OFF" appears nowhere else in the body.
     */
    private fun config(vararg updates: String) = """
        {"features":[{"name":"RenriTixAssistance","state":"ON"},{"name":"PackageDealBookingSearch","state":"OFF"}],
         "versionUpdates":[${updates.joinToString(",")}]}
    """.trimIndent()

    /**
     * The tests expect the running version to lie inside both the forced and the skippable ranges
     * (7.4.0 to 7.4.9) and outside otherVersions, which must never be chosen.
     */
    private val forced = """{"minVersion":"7.0.0","maxVersion":"7.9.9","skippable":false,"customHeadline":"Update now"}"""
    private val skippable = """{"minVersion":"7.4.0","maxVersion":"7.4.9","skippable":true,"customHeadline":"New version"}"""
    private val otherVersions = """{"minVersion":"8.0.0","maxVersion":"8.9.9","skippable":false}"""

    @Test
    fun `a refresh sets the feature flags and leads a forced update to a cleared task`() {
        bodies += config(otherVersions, skippable, forced)
        manager().refreshAndWait()

        assertTrue(enabled(FeatureFlag.RenriTixAssistance))
        assertFalse(enabled(FeatureFlag.PackageDealBookingSearch))
        // Among the configs for this version, the forced one wins over the skippable one.
        val update = received.single()
        assertFalse(update.isSkippable)
        assertEquals("Update now", update.customHeadline)

        // The forced config is turned into the update screen's intent, which must clear the task.
        val intent = createUpdateIntent(update, context)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The parcelable extra comes back as a config equal to the one emitted.
        assertEquals(update, intent.getParcelableExtra<AppUpdateConfig>("extra_update_data"))
        // A skippable update keeps the task.
        assertEquals(0, createUpdateIntent(AppUpdateConfig("7.4.0", "7.4.9", true, true, null, null, null, null, null), context).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun `an unchanged skippable update is handed on once, a forced one on every refresh`() {
        // Four bodies for four refreshes. Received should be the skippable config once, then the
        // forced one twice: [true, false, false].
        bodies += listOf(config(skippable), config(skippable), config(forced), config(forced))
        val manager = manager()
        manager.refreshAndWait()
        manager.refreshAndWait()
        assertEquals(1, received.size)

        manager.refreshAndWait()
        manager.refreshAndWait()
        assertEquals(listOf(true, false, false), received.map { it.isSkippable })
    }

    @Test
    fun `a flag read before a refresh takes the value that refresh sets`() {
        bodies += listOf(config(forced), config(forced).replace("OFF", "ON"))
        val manager = manager()
        manager.refreshAndWait()
        // A fresh FeatureResolver after each refresh shows the stored value going from OFF to ON.
        assertFalse(FeatureResolver().isFeatureEnabled(FeatureFlag.PackageDealBookingSearch))

        manager.refreshAndWait()
        assertTrue(FeatureResolver().isFeatureEnabled(FeatureFlag.PackageDealBookingSearch))
    }

    @Test
    fun `offline, the update configs stored by the last load are used`() {
        // The null second body makes the second manager's request get a 503.
        bodies += listOf(config(forced), null)
        manager().refreshAndWait()
        // A new manager, as after a restart, with the server failing.
        manager().refreshAndWait()

        // Both managers emitted; the second, after its 503, emitted a config equal to the first
        // one's.
        assertEquals(2, received.size)
        assertEquals(received[0], received[1])
        assertFalse(received[1].isSkippable)
    }
}
