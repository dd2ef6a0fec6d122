/*
 * Parses a dotted version string into major, minor and patch integers and compares versions by
 * those numbers alone. Missing or empty parts become 0, and parse failures are logged and rethrown
 * as UbInvalidAppVersionException. As a result, "1.2" and "1.2.0" are equal and share a hash code.
 */
package lorrovia

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.response.UbException

data class AppVersion(private val version: String) {

    private val major: Int
    private val minor: Int
    private val patch: Int

    init {
        try {
            val parts = version.split(".")
            when (parts.size) {
                1 -> {
                    major = if (parts[0].isEmpty()) 0 else parts[0].toInt()
                    minor = 0
                    patch = 0
                }
                2 -> {
                    major = if (parts[0].isEmpty()) 0 else parts[0].toInt()
                    minor = if (parts[1].isEmpty()) 0 else parts[1].toInt()
                    patch = 0
                }
                else -> {
                    major = if (parts[0].isEmpty()) 0 else parts[0].toInt()
                    minor = if (parts[1].isEmpty()) 0 else parts[1].toInt()
                    patch = if (parts[2].isEmpty()) 0 else parts[2].toInt()
                }
            }
            Logger.logInfo("major version is $major and minor is $minor and patch $patch")
        } catch (e: ArrayIndexOutOfBoundsException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        } catch (e: NumberFormatException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        } catch (e: IndexOutOfBoundsException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        }
    }

    /**
     * Components are compared in order and the first difference decides, so 2.0.0 is newer than
     * 1.9.9; equal versions give false.
     */
    fun isNewerThan(target: AppVersion): Boolean = major > target.major ||
            (major == target.major && minor > target.minor) ||
            (major == target.major && minor == target.minor && patch > target.patch)

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // An exact class match is required, so subclasses are never equal.
        if (other.javaClass != AppVersion::class.java) return false
        return (other as AppVersion).major == major && other.minor == minor && other.patch == patch
    }

    override fun hashCode(): Int {
        // For example, 1.2.3 gives 31 * (31 * 1 + 2) + 3 = 1026.
        return 31 * (31 * major + minor) + patch
    }
}
