/*
 * Bundles a booking code, an optional tour operator code, a booking type, a last name, an optional
 * irreg confirmation id and a journey number into a Parcelable passed between screens. Five
 * strings and one int are written in constructor order, and IrregParcelCreator reads them back in
 * that same order, so both sides must change together. The members are declared in a scattered
 * order, but only the write and read sequences set the parcel layout. equals and hashCode use all
 * six fields.
 */
package app.travel.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

public class TravelPlanIrregNavigationData public constructor(
    private val bookingCode: String,
    private val tourOperatorCode: String?,
    private val bookingType: String,
    private val lastName: String,
    private val irregConfirmationId: String?,
    private val journeyNumber: Int
) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<TravelPlanIrregNavigationData> = IrregParcelCreator()

    }

    public fun getIrregConfirmationId(): String? {
        return irregConfirmationId
    }

    /**
     * Returned exactly as given; the code places no range on it, so zero or negative values pass
     * through unchanged.
     */
    public fun getJourneyNumber(): Int {
        return journeyNumber
    }

    public fun getTourOperatorCode(): String? {
        return tourOperatorCode
    }

    /**
     * The layout order is bookingCode, tourOperatorCode, bookingType, lastName and
     * irregConfirmationId, then journeyNumber as a 4-byte int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bookingCode)
        out.writeString(tourOperatorCode)
        out.writeString(bookingType)
        out.writeString(lastName)
        out.writeString(irregConfirmationId)
        out.writeInt(journeyNumber)
    }

    public fun getBookingCode(): String {
        return bookingCode
    }

    public fun getLastName(): String {
        return lastName
    }

    public class IrregParcelCreator : Creator<TravelPlanIrregNavigationData> {
        /**
         * The three required strings are asserted non-null and the two optional ones accept null.
         * journeyNumber is read last to mirror the final writeInt.
         */
        override fun createFromParcel(parcel: Parcel): TravelPlanIrregNavigationData {
            return TravelPlanIrregNavigationData(
                bookingCode = parcel.readString()!!,
                tourOperatorCode = parcel.readString(),
                bookingType = parcel.readString()!!,
                lastName = parcel.readString()!!,
                irregConfirmationId = parcel.readString(),
                journeyNumber = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<out TravelPlanIrregNavigationData?> {
            return arrayOfNulls(size)
        }
    }

    public override fun hashCode(): Int {
        var result = bookingCode.hashCode()
        result = 31 * result + (tourOperatorCode?.hashCode() ?: 0)
        result = 31 * result + bookingType.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (irregConfirmationId?.hashCode() ?: 0)
        // An Int's hashCode is the value itself, so a journeyNumber of 3 adds exactly 3 to 31
        // times the running result.
        result = 31 * result + journeyNumber.hashCode()
        return result
    }

    public fun getBookingType(): String {
        return bookingType
    }

    /**
     * Compares the same six fields that hashCode combines, so instances that compare equal always
     * hash equally.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TravelPlanIrregNavigationData) {
            return false
        }
        if (bookingCode != other.bookingCode) {
            return false
        }
        if (tourOperatorCode != other.tourOperatorCode) {
            return false
        }
        if (bookingType != other.bookingType) {
            return false
        }
        if (lastName != other.lastName) {
            return false
        }
        if (irregConfirmationId != other.irregConfirmationId) {
            return false
        }
        if (journeyNumber != other.journeyNumber) {
            return false
        }
        return true
    }

    public override fun toString(): String {
        return "TravelPlanIrregNavigationData(bookingCode=${bookingCode}, tourOperatorCode=${tourOperatorCode}, bookingType=${bookingType}, lastName=${lastName}, irregConfirmationId=${irregConfirmationId}, journeyNumber=${journeyNumber})"
    }
}
