package calendar

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.util.EnumSet

/**
 * Date model for calendar.
 */
data class DayModel(
    val type: EnumSet<DayState>,
    val date: LocalDate,
    val isDayAvailableForFlights: Boolean,
) : Parcelable {

    /**
     * Shortcut for a day with a single state.
     */
    constructor(type: DayState, date: LocalDate, allowed: Boolean) : this(EnumSet.of(type), date, allowed)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The EnumSet and LocalDate go in as Serializable; the creator reads them back in this
        // order and casts them.
        out.writeSerializable(type)
        out.writeSerializable(date)
        out.writeInt(if (isDayAvailableForFlights) 1 else 0)
    }

    enum class DayState {
        /**
         * Reflects the state when the selected day is out date.
         */
        SELECTED_OUTDATE,

        /**
         * Reflects the state when the selected day is return date.
         */
        SELECTED_RETURNDATE,

        /**
         * Date can't be selected.
         */
        UNAVAILABLE,

        /**
         * Date is available for selection.
         */
        AVAILABLE,

        /**
         * Date is empty.
         */
        EMPTY,

        /**
         * Date is the out date.
         */
        OUTDATE,

        /**
         * Date is located between out date and return date.
         */
        BETWEENDATE,

        /**
         * Date is the return date.
         */
        RETURNDATE,
    }

    class DayModelCreator : Parcelable.Creator<DayModel> {

        override fun createFromParcel(parcel: Parcel): DayModel = DayModel(
            type = parcel.readSerializable() as EnumSet<DayState>,
            date = parcel.readSerializable() as LocalDate,
            isDayAvailableForFlights = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<DayModel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = DayModelCreator()

        /**
         * Retrieves all required [DayState] for [DayModel] based on submitted out/return data,
         * current date and current state
         * (do we set out day or return day), for which day we retrieve states.
         */
        @Suppress("CyclomaticComplexMethod")
        fun getDayStates(
            date: LocalDate,
            outDate: LocalDate?,
            returnDate: LocalDate?,
            isSetOutDate: Boolean,
        ): EnumSet<DayState> = EnumSet.noneOf(DayState::class.java)
            .apply {
                // Elvis binds tighter than &&: when picking the out date, days after the return
                // date are blocked.
                val blockedAfterReturnDate = returnDate?.isBefore(date) ?: false &&
                    isSetOutDate

                // When picking the return date, days before the out date are blocked.
                val blockedBeforeOutDate = outDate?.isAfter(date) ?: false && !isSetOutDate

                when {

                    // Past days use the device's current date; every day gets exactly one of
                    // UNAVAILABLE or AVAILABLE.
                    date.isBefore(LocalDate.now())
                        || blockedBeforeOutDate || blockedAfterReturnDate -> add(DayState.UNAVAILABLE)
                    else -> add(DayState.AVAILABLE)
                }

                when {

                    // Only the date currently being set is marked as selected.
                    isSetOutDate && date.isSameDate(outDate) -> add(DayState.SELECTED_OUTDATE)
                    !isSetOutDate && date.isSameDate(returnDate) -> add(DayState.SELECTED_RETURNDATE)
                    else -> Unit
                }

                // Endpoints also get BETWEENDATE once both dates exist. E.g. out 10th, return
                // 14th: the 10th gets OUTDATE and BETWEENDATE, the 12th BETWEENDATE, the 14th
                // RETURNDATE and BETWEENDATE.
                if (date.isSameDate(outDate)) {
                    add(DayState.OUTDATE)
                    if (returnDate != null) {
                        add(DayState.BETWEENDATE)
                    }
                }

                if (date.isSameDate(returnDate)) {
                    add(DayState.RETURNDATE)
                    if (outDate != null) {
                        add(DayState.BETWEENDATE)
                    }
                }

                // Strictly between the two dates; the endpoints are handled above.
                if ((outDate?.isBefore(date) ?: false) && (returnDate?.isAfter(date) ?: false)) {
                    add(DayState.BETWEENDATE)
                }
            }

        /**
         * Checks if submitted [date] and [checkDate] are equal.
         */
        private fun LocalDate.isSameDate(checkDate: LocalDate?): Boolean =
            checkDate?.isEqual(this) ?: false
    }
}
