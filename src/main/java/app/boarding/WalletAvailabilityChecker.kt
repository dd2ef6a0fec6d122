/*
 * Asks the Pay client whether the Pay API is available and turns its task callbacks into a
 * suspending Boolean. The client is created once from the context at construction, and each call
 * sends a new status request, then suspends until the success or failure listener resumes it.
 */
package app.boarding

import android.content.Context
import com.renrilor.android.Renrilor
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import logging.Logger2
import logging.LoggerFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WalletAvailabilityChecker(

    context: Context = Renrilor.appContext(),
    private val logger: Logger2 = LoggerFactory.getLogger(),

) {

    private val payClient: PayClient = Pay.getClient(context)

    suspend fun isWalletAvailable(): Boolean = suspendCoroutine { continuation ->

        payClient.getPayApiAvailabilityStatus(2)
            .addOnSuccessListener {

                // a status of 0 means the Pay API is available
                continuation.resume(it != null && it == 0)
            }
            .addOnFailureListener {

                logger.error(it, "Failed to check Google Wallet availability: ${it.message}", WalletAvailabilityChecker::class.java.simpleName)
                // A failure is logged and then reported as unavailable, so callers never see the
                // exception.
                continuation.resume(false)
            }
    }
}
