package app.core.id

import java.util.concurrent.atomic.AtomicLong

/**
 * [VersionProvider] that returns the application's version name.
 */
class AppVersionProvider : VersionProvider {
    /**
     * Hard-coded and kept equal to versionName, so version and displayVersion always return the
     * same text.
     */
    override val version: String
        get() = "7.4.1"

    override val displayVersion: String
        get() = versionName

    val versionName: String
        get() = "7.4.1"

    companion object {
        /** Short timeout in milliseconds */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmField
        val shortTimeoutMillis: AtomicLong = AtomicLong(30000)

        /** Long timeout in milliseconds */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmField
        val longTimeoutMillis: AtomicLong = AtomicLong(60000)
    }
}
