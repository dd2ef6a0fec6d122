/*
 * Compiles validation regexes for the contact form from string resources looked up through
 * Renrilor.applicationScopeLazy.
 */
package app.contactdata

import app.resources.ResourceIds
import com.renrilor.android.Renrilor
import java.util.regex.Pattern

/**
 * Nothing is cached, so each call reads the resource and compiles a new Pattern.
 */
class ValidationPatterns {
    /**
     * Pattern.compile throws PatternSyntaxException if the resource string is not a valid regex.
     */
    fun firstNamePattern(): Pattern = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.firstNameRegex))

    fun lastNamePattern(): Pattern = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.lastNameRegex))

    fun postcodePattern(): Pattern = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.postcodeRegex))

    fun streetPattern(): Pattern = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.streetRegex))

    fun cityPattern(): Pattern = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.cityRegex))

    fun telephonePattern(): Pattern = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.telephoneRegex))
}
