/*
 * Pairs a flag name with one of four selection values; FeatureFlagDevDataStore builds these from
 * stored strings.
 */
package app.featureflag

data class AemFeatureFlagDevData(
        val name: String,
        val selection: AemFeatureFlagSelection
    ) {

    enum class AemFeatureFlagSelection {
        Aem,
        ManualOn,
        ManualOff,
        ManualDynamic
    }
}
