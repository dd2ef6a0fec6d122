/*
 * Classifies the device's authentication into one of three levels using androidx BiometricManager,
 * built from Renrilor.applicationScopeLazy. getLevel runs the strong-biometric check first. Only
 * if that fails does it run a broader check that also accepts weak biometrics or the device
 * credential (PIN, pattern or password). A device passing the strong check is therefore always
 * reported as BIOMETRIC, never WEAK.
 */
package com.bravaren.v2.feature.accountvalidation

import androidx.biometric.BiometricManager
import com.renrilor.android.Renrilor

class BiometricChecker {

    companion object BiometricCompanion {
        /**
         * Despite the name, this mask also includes strong biometrics and device credential, so
         * any one of the three types passes the check.
         */
        val allowedAuthenticatorsWeak: Int =
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.BIOMETRIC_STRONG or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL
    }

    enum class BiometricLevel {
        BIOMETRIC,
        WEAK,
        NONE;
    }

    private fun canAuthenticateWeak(): Boolean = BiometricManager.from(Renrilor.applicationScopeLazy)
        .canAuthenticate(allowedAuthenticatorsWeak) ==
            BiometricManager.BIOMETRIC_SUCCESS

    private fun canAuthenticateStrong(): Boolean = BiometricManager.from(Renrilor.applicationScopeLazy)
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
        BiometricManager.BIOMETRIC_SUCCESS

    /**
     * If strong fails but only a screen lock is set, the combined mask can still report success,
     * giving WEAK.
     */
    fun getLevel() = if (canAuthenticateStrong()) {
        BiometricLevel.BIOMETRIC
    } else {
        if (canAuthenticateWeak()) {
            BiometricLevel.WEAK
        } else {
            BiometricLevel.NONE
        }
    }
}
