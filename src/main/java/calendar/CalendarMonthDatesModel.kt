package calendar

import android.os.Parcel
import android.os.Parcelable
import app.selfservice.ListItem
import java.time.LocalDate
import java.time.YearMonth

/**
 * Stores all required information to build view for the specified [month].
 */
class CalendarMonthDatesModel(
    val month: YearMonth,
) : ListItem(), Parcelable {

    /**
     * Not part of equals, hashCode or the parcel, so a model read back from a parcel starts with
     * an empty list.
     */
    var days: List<DayModel> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarMonthDatesModel) return false

        // Equality and hash depend on month alone; two models with different days compare equal.
        if (month != other.month) return false

        return true
    }

    override fun hashCode(): Int = month.hashCode()

    override fun toString(): String = "CalendarMonthDatesModel(month=$month)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only month is written; createFromParcel reads it back the same way.
        out.writeSerializable(month)
    }

    class CalendarMonthDatesModelCreator : Parcelable.Creator<CalendarMonthDatesModel> {

        override fun createFromParcel(parcel: Parcel): CalendarMonthDatesModel =
            CalendarMonthDatesModel(parcel.readSerializable() as YearMonth)

        override fun newArray(size: Int): Array<CalendarMonthDatesModel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = CalendarMonthDatesModelCreator()

        /**
         * Creates [CalendarMonthDatesModel] from [month] and [dayBuilder] which has all required logic
         * to create [DayModel] for the [LocalDate].
         * Be aware that as day model dictates day state (selected, empty, available etc.)
         * it's advised to call this method when it's neccessary to recreate state
         * (once date in the some state has been modified).
         */
        fun createMonth(month: YearMonth, dayBuilder: (LocalDate) -> DayModel): CalendarMonthDatesModel {
            // One DayModel per day in calendar order, e.g. February 2024 maps days 1..29.
            return (1..month.lengthOfMonth())
                .map(month::atDay)
                .map(dayBuilder)
                .let {
                    CalendarMonthDatesModel(month = month).apply {
                        days = it
                    }
                }
        }
    }
}
