package app.featureflag

/**
 * The features the remote config can switch. [key] is the feature's name in the config's feature
 * list; [defaultValue] applies while the config has given the feature no state.
 */
enum class FeatureFlag(val key: String, val defaultValue: Boolean) {
    RenriTixAssistance("RenriTixAssistance", false),
    PackageDealBookingSearch("PackageDealBookingSearch", false),
    MoodImage("MoodImage", false);

    /**
     * A feature's state as the config gives it: on, off, or decided per user by Adobe Target.
     */
    enum class FeatureState2 {
        On,
        Off,
        Dynamic,
    }
}
