package login

import kotlinx.coroutines.flow.Flow

/**
 * The name of the logged-in user, or null while nobody is logged in.
 */
interface AccountStatusSource {
    fun observeLoginState(): Flow<String?>
}
