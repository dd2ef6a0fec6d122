package t2

/**
 * Why the self-service options could not be loaded.
 */
enum class OptionsError {
    OPTIONS_SERVER_ERROR,
    UNKNOWN_OPTIONS_ERROR,
    OPTIONS_FOR_LINK_FAILED
}
