package app.registration

/**
 * The patterns the registration form checks its fields against.
 */
interface FormValidationRepo {
    fun firstNamePattern(): String

    fun lastNamePattern(): String

    fun emailPattern(): String

    fun passwordPattern(): String
}
