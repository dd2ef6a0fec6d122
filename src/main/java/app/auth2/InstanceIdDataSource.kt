/*
 * Keeps the device's instance-id token in a local store and registers it with a network API only
 * when it changes. refreshToken moves work onto the given scope and dispatcher, compares the new
 * token with the stored one, then saves it and calls uploadToken. uploadToken sends it through
 * InstanceIdNetworkApi with a callback. If registration fails, the callback clears the stored
 * token, so a later refresh with the same token no longer matches the store and is sent again.
 */
package app.auth2

import app.auth.InstanceIdRepository
import app.auth.token.SourceStore
import app.auth2.network.InstanceIdNetworkApi
import logging.LoggerFactory
import com.renrilor.android.Renrilor
import com.renrilor.android.network.ApiCallback
import coroutines.DefaultDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Facade implementation with methods to access InstanceId.
 *
 */
 class InstanceIdDataSource(
    private val instanceIdSharedPrefsApi: SourceStore,
    private val instanceIDNetworkApi: InstanceIdNetworkApi,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val coroutineScope: CoroutineScope
) : InstanceIdRepository {

    /**
     * Convenience constructor that builds its own SourceStore and InstanceIdNetworkApi and
     * defaults to the shared IO dispatcher and application scope.
     */
    constructor(
        coroutineDispatcher: CoroutineDispatcher = DefaultDispatchers.INSTANCE.ioDispatcher(),
        coroutineScope: CoroutineScope = Renrilor.applicationScope
    ) : this(SourceStore(), InstanceIdNetworkApi(), coroutineDispatcher, coroutineScope)


    /**
     * Returns at once, and the comparison, save and upload all run later in the coroutine, so
     * callers can't tell whether the token was sent.
     */
    override fun refreshToken(token: String?) {
        coroutineScope.launch(coroutineDispatcher) {
            // Takes only the first value the store emits, which serves as a one-off read of the
            // saved token.
            val currentToken: String? = instanceIdSharedPrefsApi.readToken().first()
            // Skipping an unchanged token avoids a repeat registration; a null token matches a
            // null store and is skipped too.
            if(token == currentToken) return@launch

            // The store is written before the upload, so it holds the new token while the request
            // is still in flight.
            instanceIdSharedPrefsApi.saveToken(token)
            uploadToken(token)
        }
    }

    private fun uploadToken(token: String?) {
        val listener = object : ApiCallback.CallbackListener {
            override fun onSuccess(data: Any?) {

            }

            // Any failure resets the store to null, so the next refreshToken call with this token
            // passes the equality check and retries.
            override fun onError(code: Int, message: String) {
                instanceIdSharedPrefsApi.saveToken(null)
                // Code 1000 is logged only at debug level with a fixed offline message; every
                // other code is logged as an error with the server message.
                if (code == 1000) {
                    LoggerFactory.getLogger().debug(
                        1000,
                        null,
                        "InstanceIdNetworkAPI saveToken onError: message= Device is offline code=1000",
                        InstanceIdNetworkApi::class.java.name
                    )
                } else {
                    val exceptionMessage = "InstanceIdFacade Failed to register token. message = $message"
                    LoggerFactory.getLogger().error(
                        code,
                        null,
                        exceptionMessage,
                        InstanceIdDataSource::class.java.getName()
                    )
                }
            }
        }
        instanceIDNetworkApi.registerToken(token, listener)
    }
}
