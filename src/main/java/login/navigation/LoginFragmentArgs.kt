/*
 * Reads the optional automatic-logout LoginError for the login screen out of a navigation Bundle,
 * yielding null when the key is absent.
 */
package login.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.bravaren.v2.app.core.domain.model.LoginError
import java.io.Serializable

data class LoginFragmentArgs(
    val showAutomaticLogoutNotice: LoginError?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The class loader is set before reading so that Parcelable or Serializable app
            // classes stored in the bundle can be unmarshalled.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __showAutomaticLogoutNotice : LoginError?
            if (bundle.containsKey("showAutomaticLogoutNotice")) {
                // Enum classes implement Serializable, so an enum LoginError passes this check;
                // any other type that is neither Parcelable nor Serializable throws
                // UnsupportedOperationException at runtime.
                if (Parcelable::class.java.isAssignableFrom(LoginError::class.java) ||
                    Serializable::class.java.isAssignableFrom(LoginError::class.java)) {
                    __showAutomaticLogoutNotice = bundle.get("showAutomaticLogoutNotice") as LoginError?
                } else {
                    throw UnsupportedOperationException(
                        LoginError::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is not an error here, unlike passwordScore in
                // WeakPasswordFragmentArgs.
                __showAutomaticLogoutNotice = null
            }
            return LoginFragmentArgs(__showAutomaticLogoutNotice)
        }
    }
}
