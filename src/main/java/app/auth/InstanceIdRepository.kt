package app.auth

/**
 * Keeps the push token of this installation registered with the backend.
 */
interface InstanceIdRepository {

    /**
     * Stores [token] and uploads it when it differs from the stored one.
     */
    fun refreshToken(token: String?)
}
