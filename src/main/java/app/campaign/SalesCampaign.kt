/*
 * Carries a sales campaign teaser between Android components through a hand-written Parcelable.
 * writeToParcel writes the fields in a fixed order and createFromParcel reads them back in the
 * same order, so adding or reordering a field means changing both. id, image and headline are
 * asserted non-null on read, while subline and targetLink may be null.
 */
package app.campaign

import android.os.Parcel
import android.os.Parcelable
import app.deeplink.Deeplink

data class SalesCampaign(
    val id: String,
    val image: String,
    val headline: String,
    val subline: String?,
    val targetLink: Deeplink?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(image)
        dest.writeString(headline)
        dest.writeString(subline)
        dest.writeParcelable(targetLink, flags)
    }

    companion object CREATOR : Parcelable.Creator<SalesCampaign> {
        override fun createFromParcel(parcel: Parcel): SalesCampaign {
            return SalesCampaign(
                id = parcel.readString()!!,
                image = parcel.readString()!!,
                headline = parcel.readString()!!,
                subline = parcel.readString(),
                targetLink = parcel.readParcelable(SalesCampaign::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<SalesCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
