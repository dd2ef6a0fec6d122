package app.state

import app.auth.token.AppUpdateConfigRepository
import app.debug.TestEnvironment
import app.di.FragmentComponentAccess
import app.di.ServiceProvider
import logging.LoggerFactory
import app.network3.AnalyticsTracker
import app.network3.NoOpAnalyticsTracker
import app.network3.LorroviaTracker
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import appconfig.AppConfigManager
import com.renrilor.android.Renrilor
import kotlinx.coroutines.MainScope
import target.AdobeTargetClient
import target.AdobeTargetService
import target.NoOpTargetClient

/**
 * Holds the shared trackers, the target provider and the app config source.
 */
object Services {
    /**
     * Privacy settings read from shared preferences.
     */
    private val clientLazy: Lazy<PrivacyDataSharedPrefs> = lazy {
        // Created on first use; both consent checks below read this one instance.
        PrivacyDataSharedPrefs()
    }

    /**
     * Adobe Target provider; a no-op one in test environments or without personalisation consent.
     */
    private val providerLazy: Lazy<AdobeTargetService> = lazy {
        // Lazy, so consent is checked once on first access and the choice stays for the rest of
        // the process, even if consent later changes.
        if (TestEnvironment.isTestEnvironment().not() && client.isPersonalisationEnabled()) {
            // The Target client is configured from a string resource read through the application
            // scope.
            val targetProperty = Renrilor.applicationScopeLazy.getString(ResourceIds.targetConfig)
            AdobeTargetClient(targetProperty = targetProperty)
        } else {
            NoOpTargetClient()
        }
    }

    /**
     * Analytics tracker; a no-op one without analytics consent.
     */
    private val analyticsTrackerLazy: Lazy<AnalyticsTracker> = lazy {
        // Analytics consent is also read only once; a later change leaves the tracker picked here
        // in place until the process restarts.
        if (client.isAnalyticsEnabled()) {
            LorroviaTracker()
        } else {
            NoOpAnalyticsTracker()
        }
    }

    /**
     * Source of the app's feature and update configs.
     */
    private val featureLazy: Lazy<FlowSource> = lazy {
        // Built on first access to config. MainScope() gives the manager a scope on the main
        // dispatcher.
        AppConfigManager(
            logger = LoggerFactory.create(),
            coroutineScope = MainScope(),
            appUpdateSharedPrefsApi = AppUpdateConfigRepository(
                preferencesModule = FragmentComponentAccess.get(
                    applicationScope = Renrilor.applicationScopeLazy,
                ).preferencesRepository,
            ),
            generalConfigRepository = ServiceProvider.createGeneralConfigFacade(),
        )
    }

    /**
     * The shared [PrivacyDataSharedPrefs] instance.
     */
    private val client: PrivacyDataSharedPrefs
        get() = clientLazy.value

    /**
     * The shared [AdobeTargetService] instance.
     */
    @JvmStatic
    val provider: AdobeTargetService
        get() = providerLazy.value

    /**
     * The shared [AnalyticsTracker] instance.
     */
    @JvmStatic
    val analyticsTracker: AnalyticsTracker
        get() = analyticsTrackerLazy.value

    /**
     * The shared [FlowSource] instance.
     */
    @JvmStatic
    val config: FlowSource
        get() = featureLazy.value
}
