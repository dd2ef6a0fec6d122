/*
 * Accepts a username or password if it has at least one character, so whitespace-only strings also
 * pass.
 */
package login2

class CredentialValidator() {
    fun isUsernameValid(username: String): Boolean {
        return isNonEmpty(username)
    }

    fun isPasswordValid(password: String): Boolean {
        return isNonEmpty(password)
    }

    private fun isNonEmpty(string: String): Boolean {
        return string.count() > 0
    }
}
