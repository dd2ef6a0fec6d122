package app.push.fcm

import android.app.Application
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import app.auth.InstanceIdRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentDiscoveryService
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Push token registration at start: without Play services on the device the token fetch fails;
 * the failure is logged and nothing is sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FcmTokenRegistrarTest {

    /**
     * What the manifest's Firebase component discovery service declares (the registrars of the
     * Firebase libraries the build uses).
     */
    private fun declareFirebaseComponents(context: Application) {
        val service = ServiceInfo().apply {
            packageName = context.packageName
            name = ComponentDiscoveryService::class.java.name
            metaData = Bundle().apply {
                listOf(
                    "com.google.firebase.messaging.FirebaseMessagingRegistrar",
                    "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    "com.google.firebase.datatransport.TransportRegistrar",
                ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        }
        shadowOf(context.packageManager).addOrUpdateService(service)
    }

    @Test
    fun failedTokenFetchIsLoggedAndRegistersNothing() {
        declareFirebaseComponents(RuntimeEnvironment.getApplication())
        // The project comes from the app's resources, as Firebase's init provider reads it.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())!!
        val registered = mutableListOf<String?>()
        val repository = object : InstanceIdRepository {
            override fun refreshToken(token: String?) {
                registered += token
            }
        }

        FcmTokenRegistrar(LoggerFactory.getLogger(), repository).registerToken()

        val deadline = System.currentTimeMillis() + 20_000
        fun failures() = ShadowLog.getLogs().filter { it.msg.orEmpty().contains("failed to receive token") }
        while (failures().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(failures().isNotEmpty())
        assertEquals(emptyList<String?>(), registered)
    }
}
