/*
 * Lazily builds one shared FcmTokenRegistrar on the first getRegistrar call. Kotlin's default lazy
 * is synchronized, so concurrent callers receive the same instance.
 */
package app.push.fcm

import app.auth2.InstanceIdDataSource
import logging.LoggerFactory

object FcmTokenRegistrarProvider {

    private val registrarLazy = lazy {
        FcmTokenRegistrar(
            logger = LoggerFactory.getLogger(),
            instanceIdRepository = InstanceIdDataSource()
        )
    }

    @JvmStatic
    fun getRegistrar(): FcmTokenRegistrar {
        return registrarLazy.value
    }

}
