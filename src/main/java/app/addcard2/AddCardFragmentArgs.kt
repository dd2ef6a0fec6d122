/*
 * Carries the add-card screen's single required boolean argument, read out of a navigation Bundle
 * by fromBundle or create and compared by value.
 */
package app.addcard2

import android.os.Bundle
import androidx.navigation.NavArgs

class AddCardFragmentArgs(val isFirstPayment: Boolean) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddCardFragmentArgs) return false
        // Two instances are equal exactly when their flags match, which keeps equals consistent
        // with hashCode.
        return isFirstPayment == other.isFirstPayment
    }

    override fun hashCode(): Int {
        return isFirstPayment.hashCode()
    }

    override fun toString(): String {
        return "AddCardFragmentArgs(isFirstPayment=$isFirstPayment)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = create(bundle)

        fun create(bundle: Bundle): AddCardFragmentArgs {
            bundle.classLoader = AddCardFragmentArgs::class.java.classLoader
            // A missing key throws instead of defaulting, because getBoolean alone would quietly
            // return false for an absent key.
            if (!bundle.containsKey("isFirstPayment")) {
                throw IllegalArgumentException("Required argument \"isFirstPayment\" is missing and does not have an android:defaultValue")
            }
            val isFirstPayment = bundle.getBoolean("isFirstPayment")
            return AddCardFragmentArgs(isFirstPayment)
        }
    }
}
