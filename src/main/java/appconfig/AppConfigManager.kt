/*
 * Loads the app configuration on demand and publishes the selected update config to collectors of
 * a shared flow. Each refresh cancels any running load and launches a new one in the given scope.
 * The load fetches the general config and saves its update configs, or reads the saved ones back
 * on failure, then syncs features into a FeatureResolver and emits the selected config. The job
 * and the last emitted config are kept across refresh calls, and an exception handler attached to
 * each load logs the failures it receives.
 */
package appconfig

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.appupdate.SuspendTask
import app.auth.token.AppUpdateConfigRepository
import app.featureflag.FeatureResolver
import logging.Logger2
import app.state.AppUpdateConfig
import app.state.ConfigSelector
import app.state.Feature
import app.state.FlowSource
import app.state.GeneralConfig
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class AppConfigManager(
    private val logger: Logger2,
    private val coroutineScope: CoroutineScope,
    private val appUpdateSharedPrefsApi: AppUpdateConfigRepository,
    private val generalConfigRepository: SuspendTask<Result2<GeneralConfig, Unit>>
) : FlowSource {

    /* =========================== fields =========================== */
    private val configFlow = MutableSharedFlow<AppUpdateConfig>()
    private val coordinator = FeatureResolver()

    /**
     * With no replay, a collector sees only configs emitted after it subscribes, and emit suspends
     * until the current collectors have taken the value.
     */
    override fun getFlow(): Flow<AppUpdateConfig> = configFlow

    private var job: Job? = null
    /**
     * Holds the last emitted config, which each new selection is compared against so that repeats
     * can be skipped.
     */
    private var currentConfig: AppUpdateConfig? = null

    private val exceptionHandler = ConfigExceptionHandler()

    override fun refresh() {
        // cancel previous load if any
        job?.cancel()
        job = coroutineScope.launch(exceptionHandler) {
            supervisorScope {
                logger.debug("Waiting for configuration", TAG)

                // 1) Fetch & persist configs; select one
                val (featureList, selected) = fetchConfig()

                logger.info("Configuration retrieved successfully", TAG)

                // 2) Keep feature coordinator in sync
                coordinator.syncFeatures(featureList)

                // 3) Emit the config if it changed or is not skippable
                selected?.let { cfg ->
                    if (cfg != currentConfig || !cfg.isSkippable) {
                        // A config is emitted when it differs from the last one or is not
                        // skippable. For example, the same config selected twice is emitted once
                        // if isSkippable is true and twice if it is false, while a null selection
                        // emits nothing.
                        currentConfig = cfg
                        configFlow.emit(cfg)
                    }
                }
            }
        }
    }

    /**
     * Fetches the general config and stores its update configs; on failure, falls back to the
     * stored update configs.
     * Returns the features and the selected config to emit.
     */
    private suspend fun fetchConfig(): Pair<List<Feature>, AppUpdateConfig?> {
        val result = generalConfigRepository.execute()
        return when (result) {
            is Success -> {
                val updateConfigs = result.value.appUpdateConfig
                val featureConfigs = result.value.features
                // Saving before selection lets a later failed fetch fall back to these configs.
                appUpdateSharedPrefsApi.saveItems(updateConfigs)
                val selected =
                    ConfigSelector.selectConfig(updateConfigs)
                featureConfigs to selected
            }

            is Failure -> {
                // Fallback to stored update configs
                val cached = appUpdateSharedPrefsApi.fetchUpdateConfigs()
                val selected =
                    ConfigSelector.selectConfig(cached)
                // On failure the resolver is synced with an empty feature list.
                emptyList<Feature>() to selected
            }
        }
    }

    private inner class ConfigExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.error(exception, "Failed to load app configuration", TAG)
        }
    }

    private companion object {
        private const val TAG = "GlobalAppConfig"
    }
}
