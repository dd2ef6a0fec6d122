/*
 * Reads the required passwordScore Int for the weak-password screen out of a navigation Bundle.
 */
package login.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args Class for [WeakPasswordFragment]
 */
data class WeakPasswordFragmentArgs(
    val passwordScore: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeakPasswordFragmentArgs {
            bundle.classLoader = WeakPasswordFragmentArgs::class.java.classLoader
            val __passwordScore : Int
            // An absent key throws IllegalArgumentException because there is no default; a present
            // value of 0 is accepted as a valid score.
            if (bundle.containsKey("passwordScore")) {
                __passwordScore = bundle.getInt("passwordScore")
            } else {
                throw IllegalArgumentException("Required argument \"passwordScore\" is missing and does " +
                    "not have an android:defaultValue")
            }
            return WeakPasswordFragmentArgs(__passwordScore)
        }
    }
}
