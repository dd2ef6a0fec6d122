/*
 * Holds one API error's type and message; both checks look for a fixed substring in the message,
 * case-sensitively.
 */
package app.account.response

data class EcomApiError(
    val type: String,
    val message: String
) {
    fun isAlreadyLoggedIn(): Boolean = message.contains("Customer is already logged in")

    fun isNoResults(): Boolean = message.contains("NO_RESULTS")

    companion object
}
