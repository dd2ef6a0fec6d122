/*
 * Turns HTML into plain text via HtmlCompat legacy mode, with no image getter or tag handler.
 */
package app.importantmessage

import androidx.core.text.HtmlCompat

object HtmlDecoderImpl : ChangeUsernameMessageProvider {

    override fun stripHtml(stringWithHtml: String) =
        HtmlCompat.fromHtml(stringWithHtml, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).toString()
}
