package app.state

import app.version.AppVersion

/**
 * Returns the config whose version range contains [currentAppVersion], preferring one that is
 * not skippable, or null if none matches or a version cannot be parsed.
 */
fun List<AppUpdateConfig>.selectConfig(
    currentAppVersion: String = "7.4.1",
): AppUpdateConfig? {
    return try {
        val currentVersion = AppVersion(currentAppVersion, 3)

        val validConfigs = filter { config ->
            val minVersion = AppVersion(config.minVersion, 3)
            val maxVersion = AppVersion(config.maxVersion, 3)

            // Both bounds are inclusive, so 7.4.1 matches a range from 7.4.1 to 7.4.1.
            val isAboveMin = currentVersion >= minVersion
            val isBelowMax = currentVersion <= maxVersion

            isAboveMin && isBelowMax
        }

        // A non-skippable match wins over any skippable one; otherwise list order decides.
        validConfigs.firstOrNull { !it.isSkippable } ?: validConfigs.firstOrNull()
    } catch (e: IllegalArgumentException) {
        // One unparsable version string anywhere makes the whole selection return null.
        null
    }
}

/**
 * The selection as the config manager calls it, with the app's version.
 */
object ConfigSelector {
    fun selectConfig(configs: List<AppUpdateConfig>): AppUpdateConfig? = configs.selectConfig()
}
