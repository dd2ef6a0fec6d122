package app.importantmessage

/**
 * Turns the HTML of a message's headline or text into plain text.
 */
interface ChangeUsernameMessageProvider {
    fun stripHtml(stringWithHtml: String): String
}
