/*
 * Returns validation regex patterns as strings read from app resources, using an application-level
 * context captured when the instance is built.
 */
package app.checkin.strings

import android.content.Context
import app.resources.ResourceIds
import com.renrilor.android.R
import com.renrilor.android.Renrilor

class CheckInStrings {

    private val context: Context = Renrilor.applicationScopeLazy

    /**
     * Each getter runs on every access, so no pattern string is cached in the instance.
     */
    val firstNamePattern: String get() = context.getString(ResourceIds.firstNameRegex)
    val emailPattern: String get() = context.getString(R.string.registration_email_regex)
    val lastNamePattern: String get() = context.getString(ResourceIds.lastNameRegex)
    val passwordPattern: String get() = context.getString(ResourceIds.passwordRegex)
}
