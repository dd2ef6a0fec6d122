/*
 * Parcelable screen state kept through the saved-state handle; the one-time fields default to
 * null, except showValidationError, which callers must supply.
 */
package app.changepassword

import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangePasswordViewState(
    val uiModel: ChangePasswordUiModel = ChangePasswordUiModel(),
    val openValidationDialog : OneTimeAction? = null,
    val showValidationError : OneTimeEvent?,
    val closeScreen: OneTimeAction? = null
) : Parcelable
