package app.account

import com.renrilor.android.await
import app.account.model2.RegistrationApiModel
import app.account.response.ApiResult
import app.di.ServiceProvider
import booking.model.AccountType
import booking.model.Salutation
import com.bravaren.api.EcomApi
import java.util.UUID
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/**
 * For tests on the app's own Application: a new account on the stand-in server, logged in the way
 * the login screen logs in (credentials stored, session cookie kept), and waiting for answers that
 * reach the main thread.
 */
internal object AppAccounts {
    const val PASSWORD = "Reisen2026x"

    fun register(password: String = PASSWORD, firstName: String = "Jana", lastName: String = "Berg"): String {
        val email = "a-${UUID.randomUUID()}@example.com"
        val registration = RegistrationApiModel(AccountType.CUSTOMER, lastName, firstName, password, Salutation.MRS, email, "de-DE", false)
        assertTrue(runBlocking { EcomApi.getAccountApi().createAccount(registration) } is ApiResult.Succ)
        return email
    }

    fun registerAndLogIn(firstName: String = "Jana"): String {
        val email = register(firstName = firstName)
        assertTrue(onMain { ServiceProvider.createLoginRepository().login(email, PASSWORD) }.isSuccessful)
        return email
    }

    /** Runs a suspending call off the main thread while the main looper keeps running. */
    fun <T : Any> inBackground(block: suspend () -> T): T {
        val future = CompletableFuture.supplyAsync { runBlocking { block() } }
        return await("the call's answer") { future.getNow(null) }
    }

    /** Runs a suspending call on the main thread, as the screens' view models do. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T : Any> onMain(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.Main).async { block() }
        return await("the call's answer") { call.takeIf { it.isCompleted }?.getCompleted() }
    }
}
