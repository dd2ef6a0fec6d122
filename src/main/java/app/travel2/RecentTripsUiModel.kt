/*
 * Holds a year label with its list of trips and moves both through an Android Parcel. The creator
 * reads exactly what writeToParcel writes, in the same order, so the two methods must change
 * together.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable

data class RecentTripsUiModel (
    val year: String,
    val trips: List<RecentTripUiModel>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RecentTripsUiModel> {
        override fun createFromParcel(parcel: Parcel): RecentTripsUiModel {
            val year = parcel.readString()!!
            val trips = mutableListOf<RecentTripUiModel>()
            (0 until parcel.readInt()).forEach {
                trips += RecentTripUiModel.createFromParcel(parcel)
            }

            return RecentTripsUiModel(year, trips)
        }

        override fun newArray(size: Int): Array<RecentTripsUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year)
        // The count comes before the trips so the reader knows how many to decode; with two trips
        // the parcel holds the year, 2, then each trip's own fields.
        parcel.writeInt(trips.size)
        trips.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
