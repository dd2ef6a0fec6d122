/*
 * Parcelable snapshot of the registration form, so the whole form can be written into a Bundle.
 */
package app.register

import android.os.Parcelable
import account.Gender
import kotlinx.parcelize.Parcelize

/**
 * The defaults describe an empty form: blank fields, gender MRS, every error flag off and the
 * register button disabled.
 */
@Parcelize
data class RegisterAccountFormData(
    val gender: Gender = Gender.MRS,
    val firstName: String = "",
    val showFirstNameError: Boolean = false,
    val lastName: String = "",
    val showLastNameError: Boolean = false,
    val email: String = "",
    val showEmailError: Boolean = false,
    val password: String = "",
    val showPasswordError: Boolean = false,
    val newsletterChecked: Boolean = false,
    val registerAccountButtonEnabled: Boolean = false
) : Parcelable
