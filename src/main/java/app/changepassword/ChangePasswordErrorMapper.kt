/*
 * Turns change-password failures into a title and message pair and supplies the password pattern,
 * reading every string from app resources through Renrilor.requireAppContext().
 */
package app.changepassword

import com.renrilor.android.Renrilor
import app.resources.ResourceIds
import app.account.password.ChangePasswordResponseError
import java.util.regex.Pattern

class ChangePasswordErrorMapper {

    /**
     * PASSWORD_RESET_FAILED gets its own message, and every other error falls back to the generic
     * message; both share the same title as the first element.
     */
    fun mapToErrorStrings(changePasswordResponseError: ChangePasswordResponseError): Pair<String, String> {
        return when (changePasswordResponseError) {
            ChangePasswordResponseError.PASSWORD_RESET_FAILED ->
                Renrilor.requireAppContext().getString(ResourceIds.changePasswordErrorTitle) to Renrilor.requireAppContext().getString(ResourceIds.passwordResetFailedMessage)
            else -> Renrilor.requireAppContext().getString(ResourceIds.changePasswordErrorTitle) to Renrilor.requireAppContext().getString(ResourceIds.changePasswordErrorMessage)
        }
    }

    /**
     * Compiles the resource regex again on every call.
     */
    fun getPasswordPattern(): Pattern {
        return Pattern.compile(Renrilor.requireAppContext().getString(ResourceIds.passwordRegex))
    }
}
