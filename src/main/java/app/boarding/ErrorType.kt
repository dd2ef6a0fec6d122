package app.boarding

/**
 * Error code of a boarding pass groups response; codes the app does not know read as GENERAL_ERROR.
 */
enum class ErrorType {
    GENERAL_ERROR
}
