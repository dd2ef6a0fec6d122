/*
 * Builds this screen's navigation arguments from a Bundle, with isFirstPayment as a required key.
 */
package app.torravik.screen

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddTorraVikMethodFragmentArgs(
    val isFirstPayment: Boolean,
): NavArgs {

    companion object {
 
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddTorraVikMethodFragmentArgs {
            bundle.classLoader = AddTorraVikMethodFragmentArgs::class.java.classLoader
            val __isFirstPayment : Boolean
            // The key is checked first because getBoolean returns false for a missing key, which
            // would hide its absence, so a missing key throws instead.
            if (bundle.containsKey("isFirstPayment")) {
              __isFirstPayment = bundle.getBoolean("isFirstPayment")
            } else {
              throw IllegalArgumentException("Required argument \"isFirstPayment\" is missing and does not have an android:defaultValue")
            }
            return AddTorraVikMethodFragmentArgs(
              __isFirstPayment
            )
        }
    }
}
