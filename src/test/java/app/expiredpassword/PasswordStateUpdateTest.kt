/*
 * Builds states by folding PasswordStateUpdate values over ExpiredPasswordViewState and reads
 * submitButtonState after each sequence. The filled state has all three fields entered and no
 * field flagged, and it is the shared starting point. Each check applies one more update to it and
 * expects the button to close. A second path moves the button through loading and a failed
 * request.
 */
package app.expiredpassword

import app.ui.compose.SubmitButtonState
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Changing an expired temporary password: submit opens only once the temporary, the new and the
 * repeated password are in and neither field is flagged; a failed request makes it usable again.
 */
class PasswordStateUpdateTest {

    /**
     * Applies the updates left to right, each taking the previous state and returning the next;
     * with no updates the receiver comes back unchanged.
     */
    private fun ExpiredPasswordViewState.after(vararg updates: PasswordStateUpdate) = updates.fold(this) { state, update -> update(state) }

    private val filled = ExpiredPasswordViewState().after(
        PasswordStateUpdate.updateTempPassword("Temp1234"),
        PasswordStateUpdate.updatePassword("NewPass123!", passwordError = false, repeatPasswordError = false),
        PasswordStateUpdate.updateRepeatedPassword("NewPass123!", repeatPasswordError = false),
    )

    @Test
    fun `submit opens only with all three passwords in and no field flagged`() {
        assertEquals(SubmitButtonState.ENABLED, filled.submitButtonState)
        // A temporary password of a single space counts as not entered.
        assertEquals(SubmitButtonState.DISABLED, filled.after(PasswordStateUpdate.updateTempPassword(" ")).submitButtonState)
        assertEquals(SubmitButtonState.DISABLED, filled.after(PasswordStateUpdate.updatePassword("short", true, false)).submitButtonState)
        assertEquals(SubmitButtonState.DISABLED, filled.after(PasswordStateUpdate.updateRepeatedPassword("NewPass12", true)).submitButtonState)
        // Starting from a fresh state, the new password alone leaves submit closed.
        assertEquals(
            SubmitButtonState.DISABLED,
            ExpiredPasswordViewState().after(PasswordStateUpdate.updatePassword("NewPass123!", false, false)).submitButtonState,
        )
    }

    @Test
    fun `a failed request shows its error and gives the button back`() {
        val loading = filled.after(PasswordStateUpdate.setLoading())
        assertEquals(SubmitButtonState.LOADING, loading.submitButtonState)

        val failed = loading.after(PasswordStateUpdate.showExpiredPasswordError(AuthError.GENERAL_API))
        assertEquals(AuthError.GENERAL_API, failed.error)
        assertEquals(SubmitButtonState.ENABLED, failed.submitButtonState)
    }
}
