/*
 * Holds the expired-password screen's full state as an immutable value that can be written to and
 * rebuilt from a Parcel. writeToParcel and ViewStateCreator must handle the fields in the same
 * order and with the same encoding. Booleans travel as ints, and enums travel as their names. Each
 * nullable field is preceded by a 0/1 presence flag.
 */
package app.expiredpassword

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeAction
import app.ui.compose.SubmitButtonState

data class ExpiredPasswordViewState(
  val temporaryPassword: String = "",
  val password: String = "",
  val repeatedPassword: String = "",
  val userData: List<String> = emptyList(),
  val showPasswordError: Boolean = false,
  val showRepeatPasswordError: Boolean = false,
  val displayLoading: Boolean = false,
  val submitButtonState: SubmitButtonState = SubmitButtonState.DISABLED,
  val closeScreen: OneTimeAction? = null,
  val error: AuthError? = null
) : Parcelable {

  /**
   * Reads fields in exactly the order writeToParcel wrote them; the !! calls depend on the writer
   * never writing a null string or list.
   */
  class ViewStateCreator : Parcelable.Creator<ExpiredPasswordViewState> {
    override fun createFromParcel(parcel: Parcel): ExpiredPasswordViewState {
      return ExpiredPasswordViewState(
          temporaryPassword = parcel.readString()!!,
          password = parcel.readString()!!,
          repeatedPassword = parcel.readString()!!,
          userData = parcel.createStringArrayList()!!,
          showPasswordError = parcel.readInt() != 0,
          showRepeatPasswordError = parcel.readInt() != 0,
          displayLoading = parcel.readInt() != 0,
          submitButtonState = SubmitButtonState.valueOf(parcel.readString()!!),
          closeScreen = if (parcel.readInt() == 0) null else OneTimeAction.CREATOR.createFromParcel(parcel),
          error = if (parcel.readInt() == 0) null else AuthError.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<ExpiredPasswordViewState?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeString(temporaryPassword)
    out.writeString(password)
    out.writeString(repeatedPassword)
    out.writeStringList(userData)
    out.writeInt(if (showPasswordError) 1 else 0)
    out.writeInt(if (showRepeatPasswordError) 1 else 0)
    out.writeInt(if (displayLoading) 1 else 0)
    // Stored by name and restored with valueOf, so renaming an enum constant makes older saved
    // parcels fail to load.
    out.writeString(submitButtonState.name)

    // Writes the presence flag the creator checks before reading the OneTimeAction payload.
    if (closeScreen == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      closeScreen.writeToParcel(out, flags)
    }

    if (error == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(error.name)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExpiredPasswordViewState> = ViewStateCreator()
  }
}
