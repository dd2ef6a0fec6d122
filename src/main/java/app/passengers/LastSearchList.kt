/*
 * An ordered list of LastSearch entries parceled with a length prefix. writeToParcel writes the
 * count and then each entry in turn, and the creator reads the count and then rebuilds exactly
 * that many entries.
 */
package app.passengers

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class LastSearchList(val searches: List<LastSearch>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size has to come first, because the reader uses it to know how many entries follow.
        // An empty list writes 0 and reads back as an empty list.
        out.writeInt(searches.size)
        searches.forEach { p ->
            p.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastSearchList> = LastSearchListCreator()
    }

    class LastSearchListCreator : Parcelable.Creator<LastSearchList> {
        override fun createFromParcel(parcel: Parcel): LastSearchList {
            val size = parcel.readInt()
            // The list is created with the read size as its starting capacity, so no resizing
            // happens while it is filled.
            val searches = ArrayList<LastSearch>(size)
            repeat(size) {
                searches.add(
                    LastSearch.CREATOR.createFromParcel(parcel),
                )
            }
            return LastSearchList(searches)
        }

        override fun newArray(size: Int) = arrayOfNulls<LastSearchList>(size)
    }
}
