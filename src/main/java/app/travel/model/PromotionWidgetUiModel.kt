/*
 * Holds a promotion's headline, description, image URL and optional app deeplink, and parcels them
 * as three strings followed by the deeplink as a nested Parcelable.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable
import app.deeplink.Deeplink

/**
 * UI model for a Promotion widget.
 */
data class PromotionWidgetUiModel(
    val headline: String,
    val description: String,
    val imageUrl: String,
    val linkout: Deeplink.AppDeeplink?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionWidgetUiModel> =
            PromotionWidgetUiModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(headline)
        out.writeString(description)
        out.writeString(imageUrl)
        // writeParcelable handles a null linkout itself, so no presence marker is written here.
        out.writeParcelable(linkout, flags)
    }

    class PromotionWidgetUiModelCreator :
        Parcelable.Creator<PromotionWidgetUiModel> {

        /**
         * The three strings are read in write order and must be non-null, or the !! throws.
         */
        override fun createFromParcel(parcel: Parcel): PromotionWidgetUiModel {
            return PromotionWidgetUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(PromotionWidgetUiModel::class.java.classLoader)
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<PromotionWidgetUiModel?> {
            return arrayOfNulls<PromotionWidgetUiModel?>(size)
        }
    }
}
