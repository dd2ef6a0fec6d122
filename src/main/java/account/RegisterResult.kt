package account

/**
 * The outcome of a registration: created and logged in, created but the login failed, or not
 * created.
 */
enum class RegisterResult {
    OK,
    LOGIN_ERROR,
    UNKNOWN_ERROR,
    API_ERROR,
}
