package app.login

/**
 * DEFAULT: the form can be edited; LOADING: a login request is running.
 */
enum class LoginViewState {
    DEFAULT,
    LOADING,
}
