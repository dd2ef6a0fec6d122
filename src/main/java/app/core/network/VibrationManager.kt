/*
 * Obtains the device vibrator across SDK versions and plays a short click when hardware is
 * present, logging instead when the vibrator service or hardware is missing.
 */
package app.core.network

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.content.ContextCompat
import com.renrilor.android.Renrilor
import logging.Logger2
import logging.LoggerFactory

class VibrationManager(
    context: Context = Renrilor.appContext,
    private val logger: Logger2 = LoggerFactory.getLogger()
) {
    /**
     * Get instance of vibrator service in a way that is compatible with sdk versions lower than 31
     */
    private val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On API 31 and higher, the vibrator is reached through VibratorManager's default
        // vibrator.
        ContextCompat.getSystemService(context, VibratorManager::class.java)?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        ContextCompat.getSystemService(context, Vibrator::class.java)
    }

    fun vibrate() {
        val vibrator = vibrator
        if (vibrator != null && vibrator.hasVibrator()) {
            // On API 29 and higher, the predefined click effect is used; older versions fall back
            // to a 1 ms one-shot pulse at the default amplitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            else
                @Suppress("DEPRECATION")
                vibrator.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE))
            return
        }
        // This is reached both when the service is null and when the device reports no vibrator
        // hardware.
        logger.log("vibrator service isn't available", "VibrationManager.vibrate")
    }
}
