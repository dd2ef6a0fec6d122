/*
 * Holds one named feature flag's values; every field but the name may be absent.
 */
package app.featureflag

data class AemFeatureFlagData(
    val name: String,
    val state: FeatureFlag.FeatureState2? = null,
    val adobeTargetLocationName: String? = null,
    val adobeTargetValue: Boolean? = null,
    val enabled: Boolean? = null,
)
