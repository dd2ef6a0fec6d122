package app.checkin.strings

import android.content.Context
import app.resources.ResourceIds
import com.renrilor.android.Renrilor

class CheckInStrings {

    private val context: Context = Renrilor.applicationScopeLazy

    /**
     * Each getter looks up the resource on every read; no string is cached.
     */
    val titleText: String get() = context.getString(ResourceIds.checkInTitle)
    val subtitleText: String get() = context.getString(ResourceIds.checkInSubtitle)
    // Uses the same resource as subtitleText
    val subtitleCopy: String get() = context.getString(ResourceIds.checkInSubtitle)
    val footerText: String get() = context.getString(ResourceIds.checkInFooter)
}
