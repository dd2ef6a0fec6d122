/*
 * Defines the quick actions listed in BelnoRixUiModel, each pairing a title string resource with
 * an icon drawable. All three subtypes share one parcelling pattern: writeToParcel writes a single
 * placeholder int, and the subtype's CREATOR reads and discards it. A new subtype needs the same
 * pair, because readParcelable finds CREATOR on the concrete class whose name writeParcelable
 * stored ahead of the data.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable
import app.resources.Drawables
import app.resources.ResourceIds

/**
 * Subtypes are singletons. titleRes and iconRes are never written to the parcel and are
 * restored by returning the same object.
 */
sealed class ServiceCategory(
    val titleRes: Int,
    val iconRes: Int
) : Parcelable {

    object CheckIn : ServiceCategory(ResourceIds.serviceCategoryOne, Drawables.serviceCategoryOne) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckIn> {

            override fun createFromParcel(parcel: Parcel): CheckIn {
                // Reading exactly the one int that was written keeps any values that follow in the
                // parcel aligned.
                parcel.readInt()
                return CheckIn
            }

            override fun newArray(size: Int): Array<CheckIn?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same pattern as CheckIn. Only the resource ids differ.
     */
    object Rebook : ServiceCategory(ResourceIds.serviceCategoryTwo, Drawables.serviceCategoryTwo) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Rebook> {

            override fun createFromParcel(parcel: Parcel): Rebook {
                parcel.readInt()
                return Rebook
            }

            override fun newArray(size: Int): Array<Rebook?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Cancel : ServiceCategory(ResourceIds.serviceCategoryThree, Drawables.serviceCategoryThree) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancel> {

            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
