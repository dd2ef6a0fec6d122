/*
 * Carries the text and image URL used as ArticleCategoryUiModel's emptyCase, written to a Parcel
 * as two strings and read back in the same order.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable

data class EmptyCategoryValuesUiModel(
    val text: String,
    val imageUrl: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmptyCategoryValuesUiModel> {
        override fun createFromParcel(parcel: Parcel): EmptyCategoryValuesUiModel {
            return EmptyCategoryValuesUiModel(parcel)
        }

        override fun newArray(size: Int): Array<EmptyCategoryValuesUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
