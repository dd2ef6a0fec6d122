/*
 * Holds the screen's two text inputs and its button and error flags; the defaults are empty text,
 * a disabled button and no errors.
 */
package changeusername

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeUsernameUiModel(
    val username: String = "",
    val repeatUsername: String = "",
    val isChangeButtonEnabled: Boolean = false,
    val showUsernameError: Boolean = false,
    val showRepeatUsernameError: Boolean = false,
) : Parcelable
