/*
 * Checks registration form fields against regex patterns that FormValidationRepo supplies, with
 * one pattern for each field.
 */
package app.registration

import java.util.regex.Pattern

class FormValidator(private val formValidationRepo: FormValidationRepo) {

    /**
     * Each pattern is fetched and compiled only on first use, then reused for later checks.
     */
    private val firstNamePattern by lazy { Pattern.compile(formValidationRepo.firstNamePattern()) }
    private val lastNamePattern by lazy { Pattern.compile(formValidationRepo.lastNamePattern()) }
    private val emailPattern by lazy { Pattern.compile(formValidationRepo.emailPattern()) }
    private val passwordPattern by lazy { Pattern.compile(formValidationRepo.passwordPattern()) }

    /**
     * Empty input is rejected before any matching; matches() requires the whole text to fit the
     * pattern, not just part of it.
     */
    fun isEmailValid(email: CharSequence) = email.isNotEmpty() && emailPattern.matcher(email).matches()

    fun isFirstNameValid(firstName: CharSequence) = firstName.isNotEmpty() && firstNamePattern.matcher(firstName).matches()

    fun isLastNameValid(lastName: CharSequence) = lastName.isNotEmpty() && lastNamePattern.matcher(lastName).matches()

    fun isPasswordValid(password: CharSequence) = password.isNotEmpty() && passwordPattern.matcher(password).matches()
}
