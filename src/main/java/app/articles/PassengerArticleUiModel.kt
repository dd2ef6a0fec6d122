/*
 * Describes one article for a passenger, with an optional description, value, inclusion flag and
 * info link, and converts it to and from a Parcel. Strings are written in declaration order, since
 * Parcel stores and returns null strings as null. The nullable Boolean uses its own two-int
 * encoding.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable

data class PassengerArticleUiModel(
    val name: String,
    val description: String?,
    val value: String? = null,
    val included: Boolean? = null,
    val imageUrl: String,
    val infoIconLink: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> {
                    parcel.readInt() != 0
                }
            }
        },
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(value)
        // 0 for null; otherwise a presence flag of 1 followed by the value
        parcel.writeInt(
            when (included) {
                null -> 0
                else -> {
                    // Runs while the outer argument is evaluated, so the flag is written before
                    // the value.
                    parcel.writeInt(1)
                    if (included) 1 else 0
                }
            }
        )
        parcel.writeString(imageUrl)
        parcel.writeString(infoIconLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PassengerArticleUiModel> {
        override fun createFromParcel(parcel: Parcel): PassengerArticleUiModel {
            return PassengerArticleUiModel(parcel)
        }

        override fun newArray(size: Int): Array<PassengerArticleUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
