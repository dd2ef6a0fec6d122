package login3

import app.account.status.AccountStatusSource
import app.auth.UserSession

/**
 * Exposes the session's login state flow as the account status.
 */
class AccountFlowRepository(
    private val accountRepository: UserSession
) : AccountStatusSource {
    override fun observeAccounts() = accountRepository.getLoginStateFlow()
}
