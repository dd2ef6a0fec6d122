/*
 * Pairs a calendar month with an optional lowest fare for that month and a mutable list of per-day
 * fare models, and makes the month and fare parcelable. Equality and hashing use only the month
 * and the fare. The days list plays no part in either and is not written to the parcel, so a
 * restored object starts with an empty list. The parcel layout is the serialized month, then an
 * int presence flag, then the fare's own data only when the flag is 1.
 */
package calendar

import android.os.Parcel
import android.os.Parcelable
import com.bravaren.v2.app.core.domain.model.Money
import java.time.YearMonth
import kotlinx.parcelize.parcelableCreator

/**
 * Stores all required information to build view for the specified [month].
 */
class CalendarMonthSolvaBexModel(
    val month: YearMonth,
    val lowestMonthFare: Money?,
) : Parcelable {

    var days: List<DayLowestFareModel> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarMonthSolvaBexModel) return false

        if (month != other.month) return false
        if (lowestMonthFare != other.lowestMonthFare) return false

        return true
    }

    override fun hashCode(): Int {
        var result = month.hashCode()
        // Combines the fields with a multiplier of 31 in step with equals; a null fare adds 0.
        result = 31 * result + (lowestMonthFare?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CalendarMonthSolvaBexModel(month=$month, lowestMonthFare=$lowestMonthFare)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(month)

        lowestMonthFare
            ?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
            ?: run {
                out.writeInt(0)
            }
    }

    class CalendarMonthSolvaBexModelCreator : Parcelable.Creator<CalendarMonthSolvaBexModel> {

        override fun createFromParcel(parcel: Parcel): CalendarMonthSolvaBexModel =
            CalendarMonthSolvaBexModel(
                month = parcel.readSerializable() as YearMonth,
                lowestMonthFare = parcel.readInt()
                    .let {
                        // Any non-zero flag means a fare follows, which is read with the creator
                        // that kotlinx.parcelize provides for Money.
                        if (it == 0) {
                            null
                        } else {
                            parcelableCreator<Money>().createFromParcel(parcel)
                        }
                    },
            )

        override fun newArray(size: Int): Array<CalendarMonthSolvaBexModel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = CalendarMonthSolvaBexModelCreator()
    }
}
