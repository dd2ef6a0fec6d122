/*
 * Wraps a list of month models so it can pass through a Parcel as one object. The writer puts the
 * element count first, then each month's data in list order. ListCreator reads the count and calls
 * the month CREATOR that many times, so both sides must keep the same order.
 */
package calendar

import android.os.Parcel
import android.os.Parcelable

/**
 * List of [CalendarMonthDatesModel].
 */
class CalendarMonthDatesModelList(
    val list: List<CalendarMonthDatesModel>,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarMonthDatesModelList) return false

        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int = list.hashCode()

    override fun toString(): String = "CalendarMonthDatesModelList(list=$list)"

    override fun describeContents(): Int = 0

    /**
     * Each element writes only its month, so restored elements carry an empty days list yet still
     * compare equal to the written ones.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(list) {
        out.writeInt(size)
        forEach { it.writeToParcel(out, flags) }
    }

    class ListCreator : Parcelable.Creator<CalendarMonthDatesModelList> {

        override fun createFromParcel(parcel: Parcel): CalendarMonthDatesModelList = parcel.readInt()
            .let {
                val list = ArrayList<CalendarMonthDatesModel>(it)

                for (index in 0 until it) {
                    list.add(CalendarMonthDatesModel.CREATOR.createFromParcel(parcel))
                }

                CalendarMonthDatesModelList(list)
            }

        override fun newArray(size: Int): Array<CalendarMonthDatesModelList?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = ListCreator()
    }
}
