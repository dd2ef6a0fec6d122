package app.checkin.strings

import android.content.Context
import app.resources.ResourceIds
import com.renrilor.android.R
import com.renrilor.android.Renrilor

class CheckInStrings {

    private val context: Context = Renrilor.applicationScopeLazy

    /**
     * Each getter looks up the resource on every read; no string is cached.
     */
    val titleText: String get() = context.getString(ResourceIds.firstNameRegex)
    val subtitleText: String get() = context.getString(R.string.registration_email_regex)
    val subtitleCopy: String get() = context.getString(ResourceIds.lastNameRegex)
    val footerText: String get() = context.getString(ResourceIds.passwordRegex)
}
