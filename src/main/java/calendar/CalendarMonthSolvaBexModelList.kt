/*
 * Wraps a list of month fare models so the whole list can pass through a Parcel as one object.
 * Equality and hashing delegate to the list, so two wrappers match only when they hold equal
 * models in the same order. SolvaBexListCreator rebuilds the list by reading the count and then
 * decoding that many models one after another with the month model's creator.
 */
package calendar

import android.os.Parcel
import android.os.Parcelable

/**
 * List of [CalendarMonthSolvaBexModel].
 */
class CalendarMonthSolvaBexModelList(
    val solvaBexList: List<CalendarMonthSolvaBexModel>,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarMonthSolvaBexModelList) return false

        if (solvaBexList != other.solvaBexList) return false

        return true
    }

    override fun hashCode(): Int = solvaBexList.hashCode()

    override fun toString(): String = "CalendarMonthSolvaBexModelList(solvaBexList=$solvaBexList)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(solvaBexList) {
        // Count first, then each model in order; SolvaBexListCreator reads exactly that many
        // back.
        out.writeInt(size)
        forEach { it.writeToParcel(out, flags) }
    }

    class SolvaBexListCreator : Parcelable.Creator<CalendarMonthSolvaBexModelList> {

        override fun createFromParcel(parcel: Parcel): CalendarMonthSolvaBexModelList =
            parcel.readInt()
                .let {
                    // Sizing the list from the read count avoids regrowth while adding; a count of
                    // 0 gives an empty list and skips the loop.
                    val list = ArrayList<CalendarMonthSolvaBexModel>(it)

                    for (index in 0 until it) {
                        list.add(CalendarMonthSolvaBexModel.CREATOR.createFromParcel(parcel))
                    }

                    CalendarMonthSolvaBexModelList(list)
                }

        override fun newArray(size: Int): Array<CalendarMonthSolvaBexModelList?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = SolvaBexListCreator()
    }
}
