/*
 * Builds the NavDirections for the three exits from the login-password screen. toStart returns an
 * argument-free action, while toUser and toBooking wrap their value in private action classes
 * whose arguments getter builds a fresh Bundle on each read. The private constructor leaves the
 * companion functions as the only way to obtain these directions. Each action class compares and
 * hashes by its single value, so two directions with the same value are equal.
 */
package login.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class LoginPasswordFragmentDirections private constructor() {
    companion object {
        fun toStart(): NavDirections =
            ActionOnlyNavDirections(ViewIds.actionLoginPasswordToMyTravels)

        fun toUser(username: String): NavDirections =
            ToExpiredPasswordAction(username)

        /**
         * The journeyNumber value travels under the "passwordScore" key, which
         * WeakPasswordFragmentArgs.fromBundle reads back as an Int.
         */
        fun toBooking(journeyNumber: Int): NavDirections =
            ToWeakPasswordAction(journeyNumber)
    }

    private class ToExpiredPasswordAction(private val username: String) : NavDirections {
        override val actionId: Int = ViewIds.actionLoginPasswordToExpiredPassword

        /**
         * A new Bundle is built on every read, so changing one returned bundle never affects later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("username", this.username)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality requires the exact same class, not merely a compatible type.
            if (other?.javaClass != javaClass) return false

            other as ToExpiredPasswordAction

            return username == other.username
        }

        override fun hashCode(): Int {
            return username.hashCode()
        }

        override fun toString(): String {
            return "ActionLoginPasswordFragmentToExpiredPasswordFragment(username=$username)"
        }
    }

    private class ToWeakPasswordAction(private val passwordScore: Int) : NavDirections {
        override val actionId: Int = ViewIds.actionLoginPasswordToWeakPassword

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key must match the one WeakPasswordFragmentArgs.fromBundle reads, or the
                // destination throws for a missing argument.
                result.putInt("passwordScore", this.passwordScore)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToWeakPasswordAction

            return passwordScore == other.passwordScore
        }

        override fun hashCode(): Int {
            return passwordScore.hashCode()
        }

        override fun toString(): String {
            return "ActionLoginPasswordFragmentToWeakPasswordFragment(passwordScore=$passwordScore)"
        }
    }
}
