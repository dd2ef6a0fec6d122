package account

/**
 * The salutation of a new account; stored by ordinal while the registration form is filled in.
 */
enum class Gender {
    MR,
    MRS,
}
