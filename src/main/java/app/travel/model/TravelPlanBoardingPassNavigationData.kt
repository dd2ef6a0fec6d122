/*
 * Carries an optional boarding pass group id between Android screens as a Parcelable. The single
 * string is written with writeString and read back with readString, so a null id comes back as
 * null after the round trip. Equality and hash depend only on that id.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

public class TravelPlanBoardingPassNavigationData public constructor(
    private val boardingPassGroupId: String?
) : Parcelable {

    public fun getBoardingPassGroupId(): String? {
        return boardingPassGroupId
    }

    public override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(boardingPassGroupId)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<TravelPlanBoardingPassNavigationData> = BoardingPassParcelCreator()

    }

    public class BoardingPassParcelCreator : Creator<TravelPlanBoardingPassNavigationData> {
        /**
         * There is no non-null assert here, unlike the other models' creators, because the id is
         * declared nullable.
         */
        override fun createFromParcel(parcel: Parcel): TravelPlanBoardingPassNavigationData {
            return TravelPlanBoardingPassNavigationData(
                boardingPassGroupId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out TravelPlanBoardingPassNavigationData?> {
            return arrayOfNulls(size)
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TravelPlanBoardingPassNavigationData) {
            return false
        }
        if (boardingPassGroupId != other.boardingPassGroupId) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // A null id hashes to 0, so any two instances without an id hash the same and compare
        // equal.
        return boardingPassGroupId?.hashCode() ?: 0
    }

    public override fun toString(): String {
        return "TravelPlanBoardingPassNavigationData(boardingPassGroupId=${boardingPassGroupId})"
    }
}
