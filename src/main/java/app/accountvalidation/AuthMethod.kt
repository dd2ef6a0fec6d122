package app.accountvalidation

/**
 * How the account is confirmed: with its password, or with the device's biometrics or screen lock.
 */
enum class AuthMethod {
    EW_PASSWORD,
    DEVICE_BIOMETRIC,
    DEVICE_LOW_SECURITY,
}
