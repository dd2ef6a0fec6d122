/*
 * Reports whether any installed activity can open PDF content, using one shared view intent typed
 * as PDF.
 */
package app.travel

import android.content.Context
import android.content.Intent

import com.renrilor.android.Renrilor

class PdfViewSupport(context: Context = Renrilor.appContext()) {

    companion object {

        private val PDF_VIEW_INTENT = Intent(Intent.ACTION_VIEW).apply {
            setType("application/pdf")
        }
    }

    private val packageManager = context.packageManager

    /**
     * Resolved on every call, so a newly installed viewer is seen.
     */
    fun canViewPdf() = PDF_VIEW_INTENT.resolveActivity(packageManager) != null

}
