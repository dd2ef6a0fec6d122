package account

/**
 * The outcome of the create-account request.
 */
enum class RegistrationError {
    SUCCESSFUL,
    API_ERROR,
    UNKNOWN_ERROR,
}
