package com.renrilor.android

import android.content.ContentResolver
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import app.auth2.UserSessionImpl
import app.featureflag.FeatureResolver
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method

/**
 * Robolectric started as a device starts the app: the manifest's content providers (androidx.startup's
 * InitializationProvider with the app's initializers, Firebase's init provider) are created before
 * Application.onCreate, which Robolectric leaves off by default, and afresh for each test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var sandbox: Sandbox? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        this.sandbox = sandbox
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // androidx.startup keeps the initializers it ran in a process-wide instance; each test's new
        // Application starts as a new process would, so that instance is dropped first.
        sandbox.bootstrappedClass<Any>(AppInitializer::class.java).getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        // So are the feature flags that FeatureResolver caches for the life of the process.
        (sandbox.bootstrappedClass<Any>(FeatureResolver::class.java).getDeclaredField("cache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // So is ProcessLifecycleOwner, which counts the activities started and never stopped: left
        // counting, a later test's app never reaches the foreground (ON_START) and what loads on it
        // (the destination guide, the config refresh) never loads. A new process counts from none.
        val process = sandbox.bootstrappedClass<Any>(ProcessLifecycleOwner::class.java)
        val owner = process.getMethod("get").invoke(null)
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            process.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
        // The session's login state is process-wide too: a logout that an earlier test set off may post
        // it from the background after that test's end, when the post is dropped with the queue, and a
        // LiveData whose post was dropped never posts again. So its pending post is cleared.
        val liveData = sandbox.bootstrappedClass<Any>(LiveData::class.java)
        val notSet = liveData.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        val pending = liveData.getDeclaredField("mPendingData").apply { isAccessible = true }
        for (name in listOf("loginSuccess", "loginErrorLiveData")) {
            pending.set(sandbox.bootstrappedClass<Any>(UserSessionImpl::class.java).getDeclaredField(name).apply { isAccessible = true }.get(null), notSet)
        }
        // Animations off, as on a test device: Robolectric runs frames back to back while the
        // looper idles, so an animation that repeats for ever (Lottie's) never lets it go idle.
        val app = sandbox.bootstrappedClass<Any>(RuntimeEnvironment::class.java).getMethod("getApplication").invoke(null)
        sandbox.bootstrappedClass<Any>(Settings.Global::class.java)
            .getMethod("putFloat", sandbox.bootstrappedClass<Any>(ContentResolver::class.java), String::class.java, Float::class.javaPrimitiveType)
            .invoke(null, app.javaClass.getMethod("getContentResolver").invoke(app), Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        // What the test left posted to the main thread runs before Robolectric clears the queue: a
        // LiveData of a process-wide object whose post was dropped would never post again.
        sandbox?.bootstrappedClass<Any>(ShadowLooper::class.java)?.getMethod("idleMainLooper")?.invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }
}
