package app.register

/**
 * The registration screen: the form, the outcome of the last submit, and whether the login after
 * a successful registration failed.
 */
data class RegisterUiState(
    val formData: RegisterAccountFormData = RegisterAccountFormData(),
    val registerResult: RegisterResult = RegisterResult.Cancelled,
    val loginError: Boolean = false,
)
