package app.expiredpassword

import app.resources.ResourceIds
import com.renrilor.android.Renrilor
import java.util.regex.Pattern

// Compiles a regex pattern from a string resource.
class PasswordPattern {
    // Builds a compiled pattern from the string resource pattern.
    fun compilePattern(): Pattern =
        Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.passwordRegex))
}
