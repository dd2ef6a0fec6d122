package app.accountvalidation

/**
 * Receives the outcome of the validation sheet: the entered password, or null when the device
 * authentication succeeded.
 */
interface AccountValidationCallback {
    fun updateInput(input: String?)
}
