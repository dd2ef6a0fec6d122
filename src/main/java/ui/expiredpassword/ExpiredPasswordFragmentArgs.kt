/*
 * Rebuilds the expired-password screen's navigation arguments from a Bundle. It requires a
 * non-null username string and throws IllegalArgumentException when that value is absent.
 */
package ui.expiredpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ExpiredPasswordFragmentArgs(
        val username: String
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("unused")
        fun fromBundle(bundle: Bundle): ExpiredPasswordFragmentArgs {
            bundle.setClassLoader(ExpiredPasswordFragmentArgs::class.java.classLoader)
            // A missing key and a key stored with a null value are rejected separately, each with
            // its own message.
            if (!bundle.containsKey("username")) {
                throw IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue")
            }
            val username = bundle.getString("username") ?: throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.")
            return ExpiredPasswordFragmentArgs(username)
        }
    }
}
