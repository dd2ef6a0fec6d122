/*
 * Packs the booking code, an optional tour operator booking code and the last name needed to book
 * extra baggage into a Parcelable for passing between screens. writeToParcel writes the three
 * strings in constructor order and BaggageParcelCreator reads them in the same order; swapping
 * either side would put the last name into the booking code. The fields are private and reached
 * through explicit getters.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

public class TravelPlanBookAdditionalBaggageNavigationData public constructor(
    private val bookingCode: String,
    private val tourOperatorBookingCode: String?,
    private val lastName: String
) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingCode)
        // This nullable string is written between the two required ones; readString returns null
        // for it and keeps the later position aligned.
        out.writeString(tourOperatorBookingCode)
        out.writeString(lastName)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<TravelPlanBookAdditionalBaggageNavigationData> = BaggageParcelCreator()

    }

    public fun getBookingCode(): String {
        return bookingCode
    }

    public fun getLastName(): String {
        return lastName
    }

    public fun getTourOperatorBookingCode(): String? {
        return tourOperatorBookingCode
    }

    public class BaggageParcelCreator : Creator<TravelPlanBookAdditionalBaggageNavigationData> {
        /**
         * The two required strings are asserted non-null on read. Their constructor types keep
         * null from being written, so the assert fails only if the parcel data does not match this
         * layout.
         */
        override fun createFromParcel(parcel: Parcel): TravelPlanBookAdditionalBaggageNavigationData {
            return TravelPlanBookAdditionalBaggageNavigationData(
                bookingCode = parcel.readString()!!,
                tourOperatorBookingCode = parcel.readString(),
                lastName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out TravelPlanBookAdditionalBaggageNavigationData?> {
            return arrayOfNulls(size)
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TravelPlanBookAdditionalBaggageNavigationData) {
            return false
        }
        if (bookingCode != other.bookingCode) {
            return false
        }
        if (tourOperatorBookingCode != other.tourOperatorBookingCode) {
            return false
        }
        if (lastName != other.lastName) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Example: with a null tour operator code the middle step adds 0, giving 961 times
        // bookingCode.hashCode() plus lastName.hashCode(), and any Int overflow wraps around
        // silently.
        var result = bookingCode.hashCode()
        result = 31 * result + (tourOperatorBookingCode?.hashCode() ?: 0)
        result = 31 * result + lastName.hashCode()
        return result
    }

    public override fun toString(): String {
        return "TravelPlanBookAdditionalBaggageNavigationData(bookingCode=${bookingCode}, tourOperatorBookingCode=${tourOperatorBookingCode}, lastName=${lastName})"
    }
}
