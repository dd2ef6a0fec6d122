/*
 * Defines the kinds of entry in BelnoRixUiModel's notifications list, each carrying a string
 * resource id. Each subtype writes only a placeholder int, and its own @JvmField CREATOR reads
 * that int back. A parcel written with writeParcelable therefore resolves to the right subtype
 * through the class name stored before the data.
 */
package app.articles

import android.os.Parcel
import android.os.Parcelable
import app.resources.ResourceIds

/**
 * Each subtype is a singleton, so textRes comes from the object itself and not from the parcel.
 */
sealed class ModuleType(val textRes: Int) : Parcelable {
    object CheckInNotAvailable : ModuleType(ResourceIds.moduleTypeOne) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value carries no data. createFromParcel consumes it so the read position stays
            // in step with what was written.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckInNotAvailable> {

            override fun createFromParcel(parcel: Parcel): CheckInNotAvailable {
                parcel.readInt()
                return CheckInNotAvailable
            }

            override fun newArray(size: Int): Array<CheckInNotAvailable?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Follows the same placeholder-int pattern as CheckInNotAvailable.
     */
    object AncillariesUpsellNotAvailable : ModuleType(ResourceIds.moduleTypeTwo) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AncillariesUpsellNotAvailable> {

            override fun createFromParcel(parcel: Parcel): AncillariesUpsellNotAvailable {
                parcel.readInt()
                return AncillariesUpsellNotAvailable
            }

            override fun newArray(size: Int): Array<AncillariesUpsellNotAvailable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
