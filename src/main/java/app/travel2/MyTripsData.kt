/*
 * Holds the trips screen content as a Parcelable sealed type. LoadedData carries an optional error
 * status, a login flag and two trip lists, and EmptyData is a stateless singleton. LoadedData
 * writes its fields in a fixed order and its CREATOR reads them back in that same order, so a new
 * field must be added at the same position on both sides. EmptyData writes one int that its
 * CREATOR reads and discards, so the parcel position stays aligned for whatever is read next.
 */
package app.travel2

import android.os.Parcel
import android.os.Parcelable
import app.flight.status.ErrorState

/**
 * Either LoadedData or the EmptyData placeholder. A reader tells them apart by the class name
 * that writeParcelable stores, not by anything written here.
 */
sealed class MyTripsData : Parcelable {

    data class LoadedData constructor(
        val loadingStatus: ErrorState? = null,
        val isUserLoggedIn: Boolean = false,
        val upcomingTrips: List<UpcomingTripUiModel> = emptyList(),
        val recentTrips: List<RecentTripsUiModel> = emptyList()
    ) : MyTripsData(), Parcelable {

        // Lists are written as their size followed by each item, without per-item markers.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores the class name ahead of the value, so a null loadingStatus
            // comes back as null from readParcelable.
            dest.writeParcelable(loadingStatus, flags)
            // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
            dest.writeInt(if (isUserLoggedIn) 1 else 0)
            dest.writeInt(upcomingTrips.size)
            for (trip in upcomingTrips) {
                // Each item writes its fields inline with no class name, so the reader must call
                // the matching CREATOR directly instead of readParcelable.
                trip.writeToParcel(dest, flags)
            }
            dest.writeInt(recentTrips.size)
            for (trip in recentTrips) {
                trip.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LoadedData> {
            override fun createFromParcel(parcel: Parcel): LoadedData {
                // LoadedData's class loader is passed so the class named in the parcel can be
                // resolved.
                val loadingStatus = parcel.readParcelable<ErrorState>(LoadedData::class.java.classLoader)
                val isUserLoggedIn = parcel.readInt() != 0
                val upcomingCount = parcel.readInt()
                // The count read here sets exactly how many items are consumed, so a count of 2
                // reads two items before recentCount and a count of 0 gives an empty list.
                val upcomingTrips = ArrayList<UpcomingTripUiModel>(upcomingCount)
                for (index in 0 until upcomingCount) {
                    upcomingTrips.add(UpcomingTripUiModel.CREATOR.createFromParcel(parcel))
                }
                val recentCount = parcel.readInt()
                val recentTrips = ArrayList<RecentTripsUiModel>(recentCount)
                for (index in 0 until recentCount) {
                    recentTrips.add(RecentTripsUiModel.CREATOR.createFromParcel(parcel))
                }
                return LoadedData(loadingStatus, isUserLoggedIn, upcomingTrips, recentTrips)
            }

            override fun newArray(size: Int): Array<LoadedData?> {
                return arrayOfNulls(size)
            }
        }
    }

    object EmptyData : MyTripsData(), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this int back but never checks its value.
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
      val CREATOR: Parcelable.Creator<EmptyData> = object : Parcelable.Creator<EmptyData> {
            override fun createFromParcel(source: Parcel): EmptyData {
                source.readInt()
                // Returning the singleton keeps EmptyData a single instance after unparcelling.
                return EmptyData
            }

            override fun newArray(size: Int): Array<EmptyData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
