/*
 * Builds regex Patterns for card holder, card number and IBAN from string resources, compiling a
 * new Pattern on every property read because nothing is cached.
 */
package app.addcard

import app.resources.ResourceIds
import com.renrilor.android.Renrilor
import java.util.regex.Pattern

class AddPaymentMessageProvider {
    val cardHolderPattern: Pattern
        get() = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.cardHolderRegex))

    val cardNumberPattern: Pattern
        get() = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.cardNumberRegex))

    val ibanPattern: Pattern
        get() = Pattern.compile(Renrilor.applicationScopeLazy.getString(ResourceIds.ibanRegex))
}
