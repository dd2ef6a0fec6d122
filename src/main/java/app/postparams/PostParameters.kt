/*
 * Packs booking details into a Bundle with one query-style string under additionalPostParameters;
 * it is built once in the constructor and getParameters returns that same Bundle.
 */
package app.postparams

import android.os.Bundle

class PostParameters(
    recordLocator: String,
    tourOperatorBookingCode: String?,
    lastName: String,
) {
    private val parameters: Bundle =
        Bundle().apply {
            // add additional post parameters
            putString(
                "additionalPostParameters",
                buildAdditionalParameters(recordLocator, lastName, tourOperatorBookingCode)
            )
        }

    private fun buildAdditionalParameters(
        recordLocator: String,
        lastName: String,
        tourOperatorBookingCode: String?
    ): String {
        return StringBuilder().apply {
            // Example: ABC123 and Smith give al=true&rl=ABC123&na=Smith, and a non-null code X9
            // appends &torl=X9.
            append("al=true&rl=$recordLocator&na=$lastName")

            if (tourOperatorBookingCode != null) {
                append("&torl=$tourOperatorBookingCode")
            }
        }.toString()
    }

    fun getParameters(): Bundle {
        return parameters;
    }
}
