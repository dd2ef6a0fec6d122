/*
 * Unit tests of CardFormUpdate, whose factory functions return updates that each map one
 * AddCardViewState to the next. The tests apply the updates in sequence, with after folding
 * several into one state. After each step they check the submitButtonState, the error and the
 * default flag.
 */
package app.addcard

import app.payment.CardType
import app.ui.compose.SubmitButtonState
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The add-card form's submit rule: the button is enabled only once a card type is chosen, the
 * holder, number and expiry are filled in and no field shows an error.
 */
class CardFormUpdateTest {

    /**
     * Applies the updates from left to right, each to the result of the one before; for example,
     * after(a, b) gives b(a(this)).
     */
    private fun AddCardViewState.after(vararg updates: CardFormUpdate) = updates.fold(this) { state, update -> update(state) }

    /**
     * The four updates that together make a complete form; each one passes false as its second
     * argument, and true is used below for a field in error.
     */
    private val complete = arrayOf(
        CardFormUpdate.withCardType(CardType.VISA),
        CardFormUpdate.withCardHolder("Anna Schmidt", false),
        CardFormUpdate.withCardNumber("4111111111111111", false),
        CardFormUpdate.withValidToDate("1230", false),
    )

    @Test
    fun `submit is enabled only when every field is filled in`() {
        var state = AddCardViewState(isDefaultMethodChecked = false)
        for ((index, update) in complete.withIndex()) {
            state = update(state)
            // Only the last update may enable the button. For example, at index 2 the number is
            // set but the date is still missing, so the button must stay DISABLED.
            val expected = if (index == complete.lastIndex) SubmitButtonState.ENABLED else SubmitButtonState.DISABLED
            assertEquals("after update $index", expected, state.submitButtonState)
        }
    }

    @Test
    fun `a field shown in error disables submit until it is valid again`() {
        val filled = AddCardViewState(isDefaultMethodChecked = false).after(*complete)

        val wrongNumber = filled.after(CardFormUpdate.withCardNumber("4111", true))
        assertEquals(SubmitButtonState.DISABLED, wrongNumber.submitButtonState)
        assertEquals(SubmitButtonState.DISABLED, filled.after(CardFormUpdate.withValidToDate("13", true)).submitButtonState)
        // An empty holder disables the button even with false as its flag, so an empty field
        // counts on its own.
        assertEquals(SubmitButtonState.DISABLED, filled.after(CardFormUpdate.withCardHolder("", false)).submitButtonState)

        // Valid input for the field that was in error enables the button again, without any of the
        // other fields being touched.
        assertEquals(SubmitButtonState.ENABLED, wrongNumber.after(CardFormUpdate.withCardNumber("5500000000000004", false)).submitButtonState)
    }

    @Test
    fun `submitting shows loading and clears an earlier error, the default flag leaves the button alone`() {
        val filled = AddCardViewState(isDefaultMethodChecked = false).after(*complete)
        val failed = filled.after(CardFormUpdate.withCardError(CardError.OFFLINE))
        assertEquals(CardError.OFFLINE, failed.error)

        val loading = failed.after(CardFormUpdate.withLoading())
        assertEquals(SubmitButtonState.LOADING, loading.submitButtonState)
        // Starting to load clears the error that withCardError set.
        assertEquals(null, loading.error)

        val flagged = loading.after(CardFormUpdate.withDefaultMethodChecked(true))
        assertEquals(true, flagged.isDefaultMethodChecked)
        // Changing the default flag keeps LOADING, so it cannot enable the button again during a
        // submission.
        assertEquals(SubmitButtonState.LOADING, flagged.submitButtonState)
    }
}
