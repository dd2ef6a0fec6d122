/*
 * Copies plain text to the system clipboard when the clipboard service exists, and logs otherwise.
 */
package app.core.network

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import logging.Logger2
import logging.LoggerFactory

class ClipboardHelper(
    context: Context,
    private val logger: Logger2 = LoggerFactory.getLogger()
) {
    private val clipboardManager: ClipboardManager? =
        ContextCompat.getSystemService(context, ClipboardManager::class.java)

    fun copyToClipboard(data: String, clipDataLabel: String): Boolean {
        clipboardManager?.run {
            val clip = ClipData.newPlainText(clipDataLabel, data)
            setPrimaryClip(clip)
            // After copying, this returns true only on API 33 or higher and false on older
            // versions. A missing service also returns false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

        logger.log("clipboard service isn't available, cannot copy text", "ClipboardManager.copy")
        return false
    }
}
