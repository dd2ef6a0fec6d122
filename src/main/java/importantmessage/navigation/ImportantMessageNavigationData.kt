/*
 * Carries an important message's id, index, headline and description between screens as a
 * Parcelable. writeToParcel and the creator must handle the fields in the same order: two ints,
 * then two strings.
 */
package importantmessage.navigation

import android.os.Parcel
import android.os.Parcelable

data class ImportantMessageNavigationData(
    val id: Int,
    val index: Int,
    val headline: String,
    val description: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
        out.writeInt(id)
        out.writeInt(index)
        out.writeString(headline)
        out.writeString(description)
    }

    class NavigationDataCreator : Parcelable.Creator<ImportantMessageNavigationData> {
        override fun createFromParcel(parcel: Parcel): ImportantMessageNavigationData =
            ImportantMessageNavigationData(
                id = parcel.readInt(),
                index = parcel.readInt(),
                headline = parcel.readString()!!,
                description = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<ImportantMessageNavigationData?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImportantMessageNavigationData> =
            NavigationDataCreator()
    }
}
