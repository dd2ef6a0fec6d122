/*
 * Loads the general configuration for the device's current language and maps the response into a
 * GeneralConfig of feature flags and app-update rules. execute logs non-success status codes and
 * catches any Exception, turning every problem into Failure(Unit). The mapping helpers live in the
 * companion. Features are filtered by minimum version before they are converted, and
 * version-update entries get defaults for missing flags.
 */
package app.appupdate

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.id.LocaleHelper
import logging.Logger2
import app.state.AppUpdateConfig
import app.state.FeatureConfig
import app.state.FeatureConfig.FeatureState2
import app.state.GeneralConfig
import app.version.AppVersion
import com.renrilor.android.network.AemApi
import com.renrilor.android.network.FeatureResponse
import com.renrilor.android.network.FeatureState
import com.renrilor.android.network.GeneralConfigResponse
import com.renrilor.android.network.VersionUpdateResponse

class GeneralConfigFacade(
    private val aemApiService: AemApi,
    private val logger: Logger2,
): SuspendTask<Result2<GeneralConfig, Unit>> {

    /**
     * This is a getter, so the language is read from LocaleHelper on each execute rather than once
     * at construction.
     */
    private val currentLanguage get() = LocaleHelper.locale.language

    override suspend fun execute(): Result2<GeneralConfig, Unit> = try {
        val response = aemApiService.getGeneralConfig(language = currentLanguage)
        if (response.isSuccessful) {
            // A successful response with a null body still yields Success, because
            // mapGeneralConfig accepts a null receiver and then returns empty feature and update
            // lists.
            Success(response.body().mapGeneralConfig())
        } else {
            logger.error(
                message = "unexpected response status code: ${response.code()}",
                tag = "GeneralConfigFacade.getGeneralConfig",
            )
            Failure(Unit)
        }
    } catch (e: Exception) {
        logger.error(
            message = "request failed: ${e.message}",
            tag = "GeneralConfigFacade.getGeneralConfig",
        )
        Failure(Unit)
    }

    companion object {

        private fun GeneralConfigResponse?.mapGeneralConfig() = GeneralConfig(
            features = this?.features.orEmpty().filter { it.isSupportedVersion() }.map { it.mapFeature() },
            appUpdateConfig = mapVersionUpdates()
        )

        private fun GeneralConfigResponse?.mapVersionUpdates(): List<AppUpdateConfig> =
            this?.versionUpdates.orEmpty().map {
                // A missing isNextStepButtonVisible defaults to true and a missing skippable to
                // false. The other fields are copied unchanged, including nulls.
                AppUpdateConfig(
                    it.minVersion,
                    it.maxVersion,
                    it.isNextStepButtonVisible ?: true,
                    it.skippable ?: false,
                    it.customHeadline,
                    it.customDescription,
                    it.customImageURL,
                    it.customNextStepURL,
                    it.customNextStepButtonText
                )
            }

        private fun FeatureResponse.mapFeature() = FeatureConfig(
            name = this.name,
            state = this.state.mapFeatureState(),
            adobeTargetLocation = this.adobeTargetLocation
        )

        /**
         * The when covers all three network states, so a new FeatureState value must be handled
         * here before the code compiles.
         */
        private fun FeatureState.mapFeatureState() = when (this) {
            FeatureState.ON -> FeatureState2.On
            FeatureState.OFF -> FeatureState2.Off
            FeatureState.DYNAMIC -> FeatureState2.Dynamic
        }

        // Keeps features whose minimum version this app version satisfies; unparseable versions are kept.
        private fun FeatureResponse.isSupportedVersion(): Boolean {
            return try {
                // Keeps the feature only when the fixed version "7.4.1" compares greater than or
                // equal to the AppVersion built from minVersion, with both built using the same
                // second argument.
                AppVersion("7.4.1", 3) >= AppVersion(this@isSupportedVersion.minVersion, 3)
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught here. Any other exception from
                // AppVersion escapes the mapping, and the outer catch in execute then turns it
                // into Failure(Unit).
                true
            }
        }
    }
}
