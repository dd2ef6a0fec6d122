package app.contactdata

/**
 * The salutation chosen on the contact data screen.
 */
enum class Gender {
    MALE,
    FEMALE,
}
