package login3

import login.AccountStatusSource
import app.auth.UserSession

/**
 * Exposes the session's display-name flow as the account status.
 */
class AccountFlowRepository(
    private val userSession: UserSession
) : AccountStatusSource {
    override fun observeLoginState() = userSession.getDisplayNameFlow()
}
