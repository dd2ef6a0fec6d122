/*
 * Supplies username rules and error text from the app context's string resources: a compiled
 * username regex and a title/message pair for a failed username change.
 */
package changeusername

import app.account.error.AccountError
import com.renrilor.android.Renrilor
import app.resources.ResourceIds
import java.util.regex.Pattern

class UsernameErrors {

    fun getUsernamePattern(): Pattern {
        // Compiles the pattern string anew on every call; nothing is cached.
        return Pattern.compile(Renrilor.getAppContext().getString(ResourceIds.username_pattern))
    }

    // Returns the title and message shown for a failed username change
    fun getChangeUsernameErrorMessages(changeUsernameResponseError : AccountError): Pair<String, String> {
        // Only USER_ALREADY_EXIST gets its own text, and every other AccountError value falls to
        // the generic title and message.
        return when (changeUsernameResponseError) {
            AccountError.USER_ALREADY_EXIST -> Pair(Renrilor.getAppContext().getString(ResourceIds.user_already_exist_title), Renrilor.getAppContext().getString(ResourceIds.user_already_exist_message))
            else -> Pair(Renrilor.getAppContext().getString(ResourceIds.generic_error_title), Renrilor.getAppContext().getString(ResourceIds.generic_error_message))
        }
    }
}
