/*
 * Fetches the current Firebase Cloud Messaging token asynchronously and hands it to the instance
 * id repository. registerToken starts the request, and the completion listener passes the finished
 * task to handleTokenResult. That method logs a failed task, then still tries to read the result,
 * catching and logging any exception from reading it or from refreshing.
 */
package app.push.fcm

import app.auth.InstanceIdRepository
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger2

class FcmTokenRegistrar(
    private val logger: Logger2,
    private val instanceIdRepository: InstanceIdRepository
) {

    private fun handleTokenResult(task: Task<String>) {
        if (!task.isSuccessful) {
            logger.log(-1, task.exception, "EwFcmListenerService failed to receive token.",
                FcmTokenRegistrar::class.java.name)
        }

        // This block runs even after an unsuccessful task; Task.result then throws, so the catch
        // below logs a second message.
        try {
            val token = task.result
            // A null token is skipped without any log entry.
            if (token != null) {
                instanceIdRepository.refreshToken(token)
            }
        } catch (e: Exception) {
            logger.log(-1, e, "EwFcmListenerService failed to register token.",
                FcmTokenRegistrar::class.java.name)
        }

    }

    fun registerToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            handleTokenResult(task)
        }
    }

}
