package app.payment.sepa

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.AppAccounts
import com.renrilor.android.await
import app.account.AppAccounts.inBackground
import app.account.model.Success
import app.ui.compose.SubmitButtonState
import com.bravaren.api.EcomApi
import com.bravaren.api.account.network.model.statics.PaymentType
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * Adding a SEPA direct debit as its screen drives the view model, against the stand-in server: the
 * IBAN and holder are checked as typed, a valid one is stored on the account, and an IBAN the
 * server refuses shows the IBAN error.
 */
@RunWith(AppTestRunner::class)
class SepaAddPaymentViewModelTest {

    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
    }

    @Test
    fun aValidIbanIsStoredAsTheFirstAndDefaultMethodAndARefusedOneShowsItsError() {
        AppAccounts.registerAndLogIn()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity, SepaMandateInteractor().create(activity, true))[AddTorraVikViewModel::class.java]
        var added: Any? = null
        viewModel.state.observeForever { state -> state.closeScreenWithAddPaymentResult?.runOnce { added = it } }

        viewModel.setIban("DE00 1234")
        viewModel.setAccountHolder("J")
        assertEquals(listOf(true, true), viewModel.state.value!!.run { listOf(showIbanError, showAccountHolderError) })
        assertEquals(SubmitButtonState.DISABLED, viewModel.state.value!!.submitButtonState)

        // Well formed, but its check digits are wrong: the server refuses it.
        viewModel.setIban("de00 3704 0044 0532 0130 00")
        viewModel.setAccountHolder("Jana Berg")
        assertEquals("DE00370400440532013000", viewModel.state.value!!.iban)
        assertEquals(listOf(false, false), viewModel.state.value!!.run { listOf(showIbanError, showAccountHolderError) })
        viewModel.submit()
        assertEquals(TorraVikError.INVALID_IBAN_NUMBER, await("the refusal") { viewModel.state.value!!.error })

        viewModel.setIban("DE89 3704 0044 0532 0130 00")
        viewModel.submit()
        await("the method to be added") { added }
        val methods = (inBackground { EcomApi.getAccountApi().getPaymentMethods() } as Success).value.payments
        assertEquals(1, methods.size)
        val sepa = methods.single()
        assertEquals(PaymentType.DIRECT_DEBIT_SEPA, sepa.paymentName)
        assertTrue(sepa.isDefault)
        assertTrue(sepa.accountNumber!!.endsWith("3000"))
        assertFalse(sepa.accountNumber!!.contains("0532"))
    }
}
