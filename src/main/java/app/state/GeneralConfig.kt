/*
 * Groups the feature configs and the update configs into one value, with equality, hashing and
 * text form built from both lists.
 */
package app.state

class GeneralConfig(
    val features: List<FeatureConfig>,
    val appUpdateConfig: List<AppUpdateConfig>,
) {
    /**
     * List equality compares elements in order, so the same configs in a different order make two
     * GeneralConfigs unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneralConfig) return false

        if (features != other.features) return false
        if (appUpdateConfig != other.appUpdateConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = features.hashCode()
        result = 31 * result + appUpdateConfig.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("GeneralConfig(")
        append("features=").append(features).append(", ")
        append("appUpdateConfig=")
            .append(appUpdateConfig)
            .append(")")
    }
}
