package login3

import login.AccountStatusSource
import app.auth.UserSession

/**
 * Exposes the session's login state flow as the account status.
 */
class AccountFlowRepository(
    private val accountRepository: UserSession
) : AccountStatusSource {
    override fun observeLoginState() = accountRepository.getLoginStateFlow()
}
