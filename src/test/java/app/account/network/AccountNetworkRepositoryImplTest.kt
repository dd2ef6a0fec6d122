/*
 * Robolectric test that calls the account API through EcomApi, with a cookie jar kept inside the
 * test so the session from login goes along with every later call. Before each test a new account
 * with a random email is registered and logged in. The test then adds a VISA card marked as
 * default and a SEPA debit method and checks the masked card number and the default flags. Finally
 * it moves the default to the SEPA method and deletes that method, expecting the card to be the
 * default again.
 */
package app.account.network

import app.account.api.AccountApi
import app.account.model.Success
import app.account.model2.AddPaymentMethodApiModel
import app.account.model2.LoginApiModel
import app.account.model2.RegistrationApiModel
import app.account.response.ApiResult
import app.network.client.ToggleState
import booking.model.AccountType
import booking.model.Salutation
import com.bravaren.api.EcomApi
import com.bravaren.api.account.network.model.statics.PaymentType
import java.nio.file.Files
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account calls as the profile's screens make them, against the stand-in server: a new
 * account's payment methods (add, default, delete).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountNetworkRepositoryImplTest {

    /**
     * A random address for each test instance, so every run registers a fresh account and never
     * collides with an earlier one.
     */
    private val email = "a-${UUID.randomUUID()}@example.com"
    private val password = "Reisen2026x"
    private lateinit var api: AccountApi

    /**
     * Shared by both methods of the jar; it holds the cookies of the latest responses.
     */
    private val stored = mutableListOf<Cookie>()

    @Before
    fun createAndLogIn() = runBlocking {
        val jar = object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                // A new cookie replaces any stored cookie with the same name, so a renewed session
                // cookie does not sit next to the old one.
                stored.removeAll { old -> cookies.any { it.name == old.name } }
                stored.addAll(cookies)
            }

            // Every stored cookie is sent with every request, whatever the url.
            override fun loadForRequest(url: HttpUrl): List<Cookie> = stored.toList()
        }
        // Both checks answer false, so EcomApi sees the device as online.
        val offline = object : ToggleState {
            override fun isOffline() = false
            override fun isDefinitelyOffline() = false
        }
        // EcomApi is set up again before each test with this jar and a new temp directory, so no
        // cookies or files carry over from an earlier test.
        EcomApi.initialize(StandInServer.ensureRunning(), "test", OkHttpClient.Builder().cookieJar(jar), Files.createTempDirectory("ecom").toFile(), offline)
        api = EcomApi.getAccountApi()
        val registration = RegistrationApiModel(AccountType.CUSTOMER, "Berg", "Jana", password, Salutation.MRS, email, "de-DE", false)
        assertTrue(api.createAccount(registration) is ApiResult.Succ)
        assertTrue(api.login(LoginApiModel(AccountType.CUSTOMER, email, password)) is ApiResult.Succ)
    }

    /**
     * The cast to Success makes a failed call end the test with a ClassCastException instead of an
     * empty list.
     */
    private suspend fun methods() = (api.getPaymentMethods() as Success).value.payments

    @Test
    fun `payment methods are added, one is default, and deleting the default hands it on`() = runBlocking {
        val card = AddPaymentMethodApiModel(PaymentType.VISA, "4111111111111111", "Jana Berg", true, LocalDateTime.of(2030, 12, 31, 23, 59, 59))
        assertTrue(api.addPaymentMethod(card) is ApiResult.Succ)
        assertTrue(api.addPaymentMethod(AddPaymentMethodApiModel(PaymentType.DIRECT_DEBIT_SEPA, "DE89370400440532013000", "Jana Berg", false)) is ApiResult.Succ)

        // Destructures by position, which relies on the list coming back in the order the methods
        // were added.
        val (visa, sepa) = methods()
        assertEquals(PaymentType.VISA, visa.paymentName)
        // The stored number comes back masked: the last four digits remain and the leading 4111 do
        // not.
        assertTrue(visa.accountNumber!!.endsWith("1111") && !visa.accountNumber!!.contains("4111"))
        // The first add asked for the default flag and the second did not.
        assertEquals(listOf(true, false), methods().map { it.isDefault })

        assertTrue(api.updatePaymentMethod(sepa.accountPaymentId, true) is ApiResult.Succ)
        assertEquals(listOf(false, true), methods().map { it.isDefault })

        assertTrue(api.deletePaymentMethod(sepa.accountPaymentId) is ApiResult.Succ)
        // After the default method is deleted, only the card remains, and it is the default again.
        assertEquals(listOf(visa.accountPaymentId to true), methods().map { it.accountPaymentId to it.isDefault })
    }
}
