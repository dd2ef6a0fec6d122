package app.addtrip

import app.ui.compose.SubmitButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The add-trip form's rules: when the code counts as valid, when the button may be pressed, and
 * what a search and its error do to the form.
 */
class AddTripActionTest {
    private fun AddTripState.apply(vararg actions: AddTripAction) = actions.fold(this) { state, action -> action(state) }

    @Test
    fun `the button needs a code of six characters and a last name`() {
        val shortCode = AddTripState().apply(AddTripAction.lastNameChanged("Weber"), AddTripAction.bookingCodeChanged("W9DK3"))
        assertEquals(SubmitButtonState.DISABLED, shortCode.buttonState)
        assertTrue(shortCode.showBookingCodeValidationError)

        val ready = shortCode.apply(AddTripAction.bookingCodeChanged("W9DK3R"))
        assertEquals(SubmitButtonState.ENABLED, ready.buttonState)
        assertFalse(ready.showBookingCodeValidationError)

        // An emptied field is not flagged as invalid, and a blank last name keeps the button off.
        val cleared = ready.apply(AddTripAction.bookingCodeChanged(""), AddTripAction.lastNameChanged(" "))
        assertFalse(cleared.showBookingCodeValidationError)
        assertEquals(SubmitButtonState.DISABLED, cleared.apply(AddTripAction.bookingCodeChanged("W9DK3R")).buttonState)
    }

    @Test
    fun `a search locks the form and an error unlocks it`() {
        val ready = AddTripState().apply(AddTripAction.bookingCodeChanged("G5RP7W"), AddTripAction.lastNameChanged("Hoffmann"))

        val loading = ready.apply(AddTripAction.showError(AddTripState.AddTripError.OFFLINE), AddTripAction.setLoading())
        assertEquals(SubmitButtonState.LOADING, loading.buttonState)
        assertFalse(loading.bookingCodeInputFieldEnabled)
        assertFalse(loading.lastNameInputFieldEnabled)
        assertNull(loading.displayError)

        val failed = loading.apply(AddTripAction.showError(AddTripState.AddTripError.BOOKING_IS_GROUP_BOOKING))
        assertEquals(AddTripState.AddTripError.BOOKING_IS_GROUP_BOOKING, failed.displayError)
        assertEquals(SubmitButtonState.ENABLED, failed.buttonState)
        assertTrue(failed.bookingCodeInputFieldEnabled && failed.lastNameInputFieldEnabled)
    }
}
