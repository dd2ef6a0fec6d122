/*
 * Reports a change when the stored consent version differs from the app's version string, and also
 * when no version has been stored yet.
 */
package app.privacy

import android.content.Context
import app.resources.R

class PrivacyConsentVersionChecker(private val context: Context, private val privacyDataSharedPrefsApi: PrivacyDataSharedPrefs) {

    fun hasConsentVersionChanged(): Boolean = privacyDataSharedPrefsApi.getPrivacyConsentVersion() != context.getString(R.string.privacy_consent_version)
}
