package app.auth

/**
 * Keeps the push token registered with the server.
 */
interface InstanceIdRepository {
    fun refreshToken(token: String?)
}
