package app.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The help page a tap on a login error banner opens.
 */
@Parcelize
enum class LoginMessage : Parcelable {
    ACCOUNT_DEACTIVATED,
    PASSWORD_EXPIRED,
    ACCOUNT_TYPE_MISMATCH,
}
