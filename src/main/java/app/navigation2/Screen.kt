/*
 * Lists the app's screens and makes each one Parcelable by writing the constant's name and reading
 * it back by name.
 */
package app.navigation2

import android.os.Parcel
import android.os.Parcelable

enum class Screen : Parcelable {

    NEWS,
    MY_TRIPS,
    FAQ,
    FLIGHT_STATUS,
    IMPRINT,
    PRIVACY_POLICY,
    INFO_TERMS_OF_USE,
    INFO_ABB,
    INFO_COOKIE_POLICY,
    TRAVEL_PLAN_PROMOTION_WIDGET,
    BAGGAGE_OVERVIEW,
    PROFILE,
    CONTACT_DATA,
    CHANGE_USERNAME,
    CHANGE_PASSWORD,
    BOOKING_SEARCH,
    HOME,
    BOARDING_PASSES,
    FLIGHT_DISRUPTION_ASSISTANCE_PASSENGER_RIGHTS,
    FLIGHT_DISRUPTION_ASSISTANCE_FAQ,
    FLIGHT_DISRUPTION_ASSISTANCE_CONTACT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is written rather than the ordinal, so reordering constants keeps parcels
        // readable. Renaming a constant breaks parcels written under the old name.
        dest.writeString(name)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Screen> {
        override fun createFromParcel(parcel: Parcel): Screen {
            // A null string fails at !!, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Screen?> {
            return arrayOfNulls(size)
        }
    }
}
