package app.articles

import android.os.Parcel
import android.os.Parcelable
import app.resources.Drawables
import app.resources.ResourceIds

/**
 * Subtypes are singletons. primaryCode and secondaryCode are never written to the parcel and are
 * restored by returning the same object.
 */
internal sealed class ServiceCategory(
    val primaryCode: Int,
    val secondaryCode: Int
) : Parcelable {

    object ServiceCategoryOne : ServiceCategory(ResourceIds.serviceCategoryOne, Drawables.serviceCategoryOne) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This is a marker int that the matching createFromParcel reads and discards. The two
            // must stay paired, since an unread or extra int shifts every field read after this
            // one.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceCategoryOne> {

            override fun createFromParcel(parcel: Parcel): ServiceCategoryOne {
                parcel.readInt()
                return ServiceCategoryOne
            }

            override fun newArray(size: Int): Array<ServiceCategoryOne?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ServiceCategoryTwo : ServiceCategory(ResourceIds.serviceCategoryTwo, Drawables.serviceCategoryTwo) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceCategoryTwo> {

            override fun createFromParcel(parcel: Parcel): ServiceCategoryTwo {
                parcel.readInt()
                return ServiceCategoryTwo
            }

            override fun newArray(size: Int): Array<ServiceCategoryTwo?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ServiceCategoryThree : ServiceCategory(ResourceIds.serviceCategoryThree, Drawables.serviceCategoryThree) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceCategoryThree> {

            override fun createFromParcel(parcel: Parcel): ServiceCategoryThree {
                parcel.readInt()
                return ServiceCategoryThree
            }

            override fun newArray(size: Int): Array<ServiceCategoryThree?> {
                return arrayOfNulls(size)
            }
        }
    }
}
