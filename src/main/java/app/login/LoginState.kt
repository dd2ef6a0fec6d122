/*
 * Holds what the login screen renders, together with its one-shot navigation signals, as an
 * immutable data class that can be saved to and restored from a Parcel. writeToParcel and the
 * Parcel constructor must handle fields in the same order. Nullable events carry a 0/1 presence
 * flag, while non-null actions are written directly. The companion CREATOR restores an instance
 * through the Parcel constructor.
 */
package app.login

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent

data class LoginState(
    val viewState: LoginViewState = LoginViewState.DEFAULT,
    val showAutoLoginError: Boolean = false,
    val notificationState: LoginNotificationState = LoginNotificationState.DEFAULT,

    val username: String = "",
    val password: String = "",
    val usernameValid: Boolean = false,
    val passwordValid: Boolean = false,

    val navigateToRegistration: OneTimeAction = OneTimeAction.handled,
    val navigateToExpiredPassword: OneTimeEvent? = null,
    val navigateToWeakPassword: OneTimeEvent? = null,
    val navigateToForgotPassword: OneTimeAction = OneTimeAction.handled,
    val navigationByLink: OneTimeEvent? = null,
    val finishScreen: OneTimeAction = OneTimeAction.handled
) : Parcelable {

    /**
     * This is computed once at construction and is not a constructor parameter, so it is left out
     * of equals and copy arguments. For example, usernameValid true and passwordValid false gives
     * false. Because passwordValid is not read back from a Parcel, a restored state always has
     * loginEnabled false.
     */
    val loginEnabled: Boolean = usernameValid && passwordValid

    // Password and passwordValid are not parcelled and fall back to their defaults.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        LoginViewState.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        LoginNotificationState.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        usernameValid = parcel.readInt() != 0,
        navigateToRegistration = OneTimeAction.CREATOR.createFromParcel(parcel),
        navigateToExpiredPassword = if (parcel.readInt() != 0) OneTimeEvent.CREATOR.createFromParcel(parcel) else null,
        navigateToWeakPassword = if (parcel.readInt() != 0) OneTimeEvent.CREATOR.createFromParcel(parcel) else null,
        navigateToForgotPassword = OneTimeAction.CREATOR.createFromParcel(parcel),
        navigationByLink = if (parcel.readInt() != 0) OneTimeEvent.CREATOR.createFromParcel(parcel) else null,
        finishScreen = OneTimeAction.CREATOR.createFromParcel(parcel)
    )

    /**
     * Changing the order here without changing the constructor shifts every later read onto the
     * wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Enums are stored by name, so renaming a constant makes valueOf throw when older
            // saved state is restored.
            writeString(viewState.name)
            // Booleans are written as 1 or 0 and read back as != 0.
            writeInt(if (showAutoLoginError) 1 else 0)
            writeString(notificationState.name)
            writeString(username)
            writeInt(if (usernameValid) 1 else 0)
            // Inside with, writeToParcel resolves to the action's own method rather than to
            // LoginState's. No presence flag is written, because the constructor reads the action
            // unconditionally.
            with(navigateToRegistration) {
                writeToParcel(parcel, flags)
            }
            // A null event writes only 0. A present event writes 1 followed by the event itself,
            // matching the readInt check in the constructor.
            with(navigateToExpiredPassword) {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeToParcel(parcel, flags)
                }
            }
            with(navigateToWeakPassword) {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeToParcel(parcel, flags)
                }
            }
            with(navigateToForgotPassword) {
                writeToParcel(parcel, flags)
            }
            with (navigationByLink) {
                if (this == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeToParcel(parcel, flags)
                }
            }
            with (finishScreen) {
                writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginState> = object : Parcelable.Creator<LoginState> {
            override fun createFromParcel(parcel: Parcel): LoginState {
                return LoginState(parcel)
            }

            override fun newArray(size: Int): Array<LoginState?> {
                return arrayOfNulls(size)
            }
        }
    }

}
