package app.payment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import app.account.AppAccounts.inBackground
import app.account.model2.AddPaymentMethodApiModel
import app.account.response.ApiResult
import app.addcard.BaseViewModel as AddCardViewModel
import app.addcard.CardError
import app.addcard.CardPaymentInteractor
import app.destination.ui.Url
import app.ui.compose.SubmitButtonState
import com.bravaren.api.EcomApi
import com.bravaren.api.account.network.model.statics.PaymentType
import com.renrilor.android.AppTestRunner
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import java.time.LocalDateTime
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The payment methods of a logged-in account as the payment-methods and add-card screens drive
 * their view models (built by the factories AppFragmentFactory hands the fragments), against the
 * stand-in server: the list, setting and removing the default, deleting; a valid VISA added and
 * listed, a number of another card type refused with its error.
 */
@RunWith(AppTestRunner::class)
class PaymentMethodsViewModelTest {

    /**
     * Runs before the `activity` property below, because Kotlin initializes in declaration order,
     * so the server and the validated network exist before the activity is built.
     */
    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Scoped to `activity`, so repeated calls in one test return the same view model; the empty
     * observer keeps its state live.
     */
    private fun paymentMethods() =
        ViewModelProvider(activity, PaymentMethodsInteractor().createFactory(activity))[PaymentMethodsViewModel::class.java]
            .also { it.state.observeForever { } }

    /** The listed methods, once loaded and as [shown] expects. */
    private fun PaymentMethodsViewModel.listed(shown: (List<PaymentMethodUiModel>) -> Boolean = { true }) = await("the payment methods") {
        (state.value?.screenState as? PaymentMethodsState.Data)?.state
            ?.takeIf { !it.loading && it.error == null && shown(it.paymentMethods) }?.paymentMethods
    }

    @Test
    fun theDefaultIsSetAndRemovedAndAMethodDeleted() {
        // A new account per test, so each test starts with no payment methods.
        AppAccounts.registerAndLogIn()
        val api = EcomApi.getAccountApi()
        val card = AddPaymentMethodApiModel(PaymentType.VISA, "4111111111111111", "Jana Berg", true, LocalDateTime.of(2030, 12, 31, 23, 59, 59))
        // The methods are added directly through the API, off the main thread, so the screen first
        // shows them on load.
        assertTrue(inBackground { api.addPaymentMethod(card) } is ApiResult.Succ)
        assertTrue(inBackground { api.addPaymentMethod(AddPaymentMethodApiModel(PaymentType.DIRECT_DEBIT_SEPA, "DE89370400440532013000", "Jana Berg", false)) } is ApiResult.Succ)

        val screen = paymentMethods()
        // Listed in the order they were added: VISA, then SEPA.
        val (visa, sepa) = screen.listed()
        // Account numbers come back masked, down to their last four digits.
        assertEquals(listOf(CardType.VISA, "•••• 1111", true), listOf(visa.type, visa.accountNumber, visa.isDefault))
        assertEquals(listOf(CardType.SEPA, "•••• 3000", false), listOf(sepa.type, sepa.accountNumber, sepa.isDefault))

        // The screen's set-default, remove-default and delete buttons.
        screen.onSetAsDefaultClicked(sepa.id)
        // Each wait retries until the list matches. Setting SEPA as default is expected to clear
        // VISA's flag, giving false then true.
        screen.listed { it.map { method -> method.isDefault } == listOf(false, true) }
        screen.onRemoveAsDefaultClicked(sepa.id)
        screen.listed { it.none { method -> method.isDefault } }
        // After deleting VISA, only the SEPA entry may remain.
        screen.onDeletePaymentClicked(visa.id)
        assertEquals(listOf(sepa.id), screen.listed { it.size == 1 }.map { it.id })
    }

    @Test
    fun aValidVisaIsStoredAndListedAndANumberOfAnotherCardTypeGetsItsError() {
        AppAccounts.registerAndLogIn()
        val form = ViewModelProvider(activity, CardPaymentInteractor().create(activity, true))[AddCardViewModel::class.java]
        var added: Any? = null
        // Keeps the value of the close-screen event, which is delivered once; it stays null until
        // a card is added.
        form.state.observeForever { state -> state.closeScreenWithAddPaymentResult?.runOnce { added = (it as Url).value } }

        form.setCardBrand(CardType.VISA)
        form.setCardHolder("Jana Berg")
        // The number does not match the chosen VISA brand, yet the form still enables submit; the
        // refusal only appears after `submit`.
        form.setCardNumber("5500 0000 0000 0004")
        // Typed as four digits and listed later as "12/30".
        form.setExpiryDate("1230")
        assertEquals(SubmitButtonState.ENABLED, form.state.value!!.submitButtonState)
        form.submit()
        assertEquals(CardError.INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE, await("the refusal") { form.state.value!!.error })

        form.setCardNumber("4111 1111 1111 1111")
        form.submit()
        // The close event carries true once the card is stored.
        assertEquals(true, await("the card to be added") { added })
        // `single()` fails unless exactly one method was stored; the refused number added nothing.
        val visa = paymentMethods().listed().single()
        assertEquals(listOf(CardType.VISA, "•••• 1111", "12/30", true), listOf(visa.type, visa.accountNumber, visa.validTo, visa.isDefault))
    }
}
