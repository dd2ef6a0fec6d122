/*
 * Reads the stored update rules once from the preferences flow and turns each into an
 * AppUpdateConfig. Empty text fields are mapped to null, so callers can test for absence instead
 * of comparing with blank text.
 */
package app.auth.token

import app.state.AppUpdateConfig
import com.bravaren.v2.app.core.data.preferences.AppConfigPreferences
import com.bravaren.v2.app.core.data.preferences.PreferencesRepository
import kotlinx.coroutines.flow.firstOrNull

class AppUpdateConfigRepository(private val preferencesModule: PreferencesRepository) {

    suspend fun fetchUpdateConfigs(): List<AppUpdateConfig> {

        // Only the first emission is used. A flow that ends without emitting, or a null list,
        // yields an empty list.
        return preferencesModule.getAllPreferences().firstOrNull()?.updatePreferencesList?.map { up ->
            AppUpdateConfig(
                minVersion = up.minVersion,
                maxVersion = up.maxVersion,
                isNextStepButtonVisible = up.isNextStepButtonVisible,
                isSkippable = up.isSkippable,
                customHeadline = up.customHeadline.nullIfEmpty(),
                customDescription = up.customDescription.nullIfEmpty(),
                customImageURL = up.customImageUrl.nullIfEmpty(),
                customNextStepURL = up.customNextStepURL.nullIfEmpty(),
                customNextStepButtonText = up.customNextStepButtonText.nullIfEmpty()
            )
        } ?: emptyList()
    }

    /**
     * Only a zero-length string becomes null: "" maps to null, while " " is kept as it is.
     */
    private fun String.nullIfEmpty() = ifEmpty { null }

    suspend fun saveItems(it: List<AppUpdateConfig>) {
        preferencesModule.removePreferences(it)
    }
}
