package app.state

/**
 * A remote feature config as the config manager names it.
 */
typealias Feature = FeatureConfig
