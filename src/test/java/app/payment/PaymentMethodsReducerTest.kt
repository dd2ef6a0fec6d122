/*
 * Starts every case from an idle screen state, applies reducer steps in order, and checks the
 * resulting screen values or one-shot navigation events. Each reducer is a function from one view
 * state to the next, and `after` chains them, so the order of steps is part of each case. Reading
 * `values` casts to the data state, so each check on `values` also requires that state to be data.
 * The last case round-trips a loaded state through an Android `Parcel`.
 */
package app.payment

import android.os.Parcel
import app.destination.ui.Url
import app.navigation4.OneTimeEvent
import com.bravaren.v2.feature.paymentmethods.presentation.PaymentMethodErrorUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The payment-methods screen's state as its view model folds the transitions into it: the list,
 * loading, errors (no adding while one shows), retry, and the add-payment navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodsReducerTest {

    /**
     * The one payment method used throughout: a default, unexpired VISA card.
     */
    private val card = PaymentMethodUiModel("1", CardType.VISA, isDefault = true, isExpired = false, accountNumber = "1111", validTo = "12/30")

    /**
     * Left fold: each step receives the previous step's result, so `setPaymentMethods` followed by
     * `enableLoading` gives a loading state that still keeps the list.
     */
    private fun PaymentMethodsViewState.after(vararg changes: PaymentMethodsReducer) = changes.fold(this) { state, change -> change(state) }

    private val idle = PaymentMethodsViewState(PaymentMethodsState.Idle)

    /**
     * Throws `ClassCastException` when the screen is not in the data state, for example when it is
     * idle.
     */
    private val PaymentMethodsViewState.values get() = (screenState as PaymentMethodsState.Data).state

    /**
     * Unwraps the `Url` carried by a one-shot event; a null event gives null.
     */
    private fun OneTimeEvent?.payload(): Any? { var value: Any? = null; this?.runOnce { value = (it as Url).value }; return value }

    @Test
    fun `loading from idle then the list shows it with adding allowed unless hidden`() {
        // Enabling loading from idle gives a data state with an empty list.
        val loading = idle.after(PaymentMethodsReducer.enableLoading())
        assertTrue(loading.values.loading)
        assertEquals(emptyList<PaymentMethodUiModel>(), loading.values.paymentMethods)

        val listed = loading.after(PaymentMethodsReducer.setPaymentMethods(listOf(card), hideAddPaymentButton = false))
        // Setting a list turns loading off and leaves no error; adding is allowed unless it is
        // hidden.
        assertEquals(PaymentMethodsScreenValues(null, listOf(card), loading = false, isAddPaymentAllowed = true), listed.values)
        assertFalse(listed.after(PaymentMethodsReducer.setPaymentMethods(listOf(card), hideAddPaymentButton = true)).values.isAddPaymentAllowed)
    }

    @Test
    fun `an error clears the list and forbids adding, and retry from it resets to idle`() {
        val listed = idle.after(PaymentMethodsReducer.setPaymentMethods(listOf(card), false))
        // This overload takes an error instead of a list. It empties the list and forbids adding,
        // so the expected values are the error, an empty list, false and false.
        val failed = listed.after(PaymentMethodsReducer.setPaymentMethods(PaymentMethodErrorUiModel.OFFLINE))
        assertEquals(PaymentMethodsScreenValues(PaymentMethodErrorUiModel.OFFLINE, emptyList(), false, false), failed.values)

        // Retry from an error goes back to idle; from a listed state, it keeps the list and turns
        // loading on.
        assertEquals(PaymentMethodsState.Idle, failed.after(PaymentMethodsReducer.retryOrReset()).screenState)
        val retried = listed.after(PaymentMethodsReducer.retryOrReset())
        assertTrue(retried.values.loading)
        assertEquals(listOf(card), retried.values.paymentMethods)
    }

    @Test
    fun `add-payment navigation tells whether the list is empty`() {
        val empty = idle.after(PaymentMethodsReducer.setPaymentMethods(emptyList(), false))
        // The navigation event carries whether the list was empty: true here, false below with one
        // card.
        assertEquals(true, empty.after(PaymentMethodsReducer.navigateToAddSepa()).navigateToAddPaymentSepa.payload())
        val listed = idle.after(PaymentMethodsReducer.setPaymentMethods(listOf(card), false))
        assertEquals(false, listed.after(PaymentMethodsReducer.navigateToAddCreditCard()).navigateToAddPaymentCreditCard.payload())
    }

    @Test
    fun `the state survives being saved in a parcel`() {
        val state = idle.after(
            PaymentMethodsReducer.setPaymentMethods(listOf(card, card.copy(id = "2", type = CardType.SEPA, isDefault = false, validTo = null)), false),
            PaymentMethodsReducer.enableLoading(),
        )
        // `setDataPosition(0)` rewinds the parcel before reading; without it the read would start
        // after the written data. `recycle` in `finally` runs even when the assertion fails.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(state, 0)
            parcel.setDataPosition(0)
            assertEquals(state, parcel.readParcelable<PaymentMethodsViewState>(PaymentMethodsViewState::class.java.classLoader))
        } finally {
            parcel.recycle()
        }
    }
}
