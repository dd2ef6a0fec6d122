/*
 * Keeps an ECID and the last app section in the preferences repository. Getters block the calling
 * thread with runBlocking until the first stored value arrives. Setters launch the write on the
 * application scope and return at once, so a getter called right after a setter may still see the
 * old value. Construction starts a background read of both keys that ignores an empty flow.
 */
package app.auth.token

import app.di.FragmentComponentAccess
import app.tracking2.TabName
import com.bravaren.v2.app.core.data.preferences.PreferenceKeys
import com.bravaren.v2.app.core.data.preferences.PreferencesRepository
import com.renrilor.android.Renrilor
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class TrackingPreferences(
    private val preferences: PreferencesRepository,
) {
    init {
        Renrilor.applicationScope.launch {
            try {
                preferences.getPreference(PreferenceKeys.INSTANCE.ecidKey).first()
                preferences.getPreference(PreferenceKeys.INSTANCE.appSectionKey).first()
            } catch (e: NoSuchElementException) {
                // an empty flow is ignored
            }
        }
    }

    constructor() : this(
        FragmentComponentAccess.get(Renrilor.applicationContext).preferencesRepository,
    )

    fun getAdobeEcid(): String? = runBlocking { preferences.getFirstPreference(PreferenceKeys.INSTANCE.ecidKey) }

    /**
     * A stored name that matches no TabName constant gives null instead of throwing.
     */
    fun getSection(): TabName? = runBlocking {
        preferences.getFirstPreference(PreferenceKeys.INSTANCE.appSectionKey)
            ?.let { runCatching { TabName.valueOf(it) }.getOrNull() }
    }

    fun setAdobeEcid(adobeECID: String) {
        Renrilor.applicationScope.launch {
            preferences.setPreference(PreferenceKeys.INSTANCE.ecidKey, adobeECID)
        }
    }

    fun setSection(section: TabName) {
        Renrilor.applicationScope.launch {
            preferences.setPreference(PreferenceKeys.INSTANCE.appSectionKey, section.name)
        }
    }
}
