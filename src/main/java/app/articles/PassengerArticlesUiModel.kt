/*
 * Groups a passenger's articles with an optional PassengerInfo and parcels both: first a presence
 * flag and the inline info, then an article count and each article inline. The constructor reads
 * them back in that order, handing each nested type to its CREATOR.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable

data class PassengerArticlesUiModel(
    val passengerInfo: PassengerInfo?,
    val articles: List<PassengerArticleUiModel>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PassengerInfo.CREATOR.createFromParcel(parcel),
        mutableListOf<PassengerArticleUiModel>().apply {
            parcel.readInt().also {
                repeat(it) {
                    add(PassengerArticleUiModel.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (passengerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            passengerInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(articles.size)
        articles.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PassengerArticlesUiModel> {
        override fun createFromParcel(parcel: Parcel): PassengerArticlesUiModel {
            return PassengerArticlesUiModel(parcel)
        }

        override fun newArray(size: Int): Array<PassengerArticlesUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
