package app.articles

import android.os.Parcel
import android.os.Parcelable
import app.resources.ResourceIds

/**
 * Each subtype is a singleton, so code comes from the object itself and not from the parcel.
 */
internal sealed class ModuleType(val code: Int) : Parcelable {
    object ModuleTypeOne : ModuleType(ResourceIds.moduleTypeOne) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // createFromParcel reads and discards this int. Both sides must change together or the
            // fields that follow shift.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ModuleTypeOne> {

            override fun createFromParcel(parcel: Parcel): ModuleTypeOne {
                // The value is discarded. Returning the object keeps one instance per type after
                // unparceling.
                parcel.readInt()
                return ModuleTypeOne
            }

            override fun newArray(size: Int): Array<ModuleTypeOne?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ModuleTypeTwo : ModuleType(ResourceIds.moduleTypeTwo) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ModuleTypeTwo> {

            override fun createFromParcel(parcel: Parcel): ModuleTypeTwo {
                parcel.readInt()
                return ModuleTypeTwo
            }

            override fun newArray(size: Int): Array<ModuleTypeTwo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
