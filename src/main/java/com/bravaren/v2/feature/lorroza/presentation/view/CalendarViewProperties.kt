/*
 * Makes the calendar's display mode and optional first visible day Parcelable by writing the
 * mode's enum name and then the date as a Serializable; CREATOR reads them back in that same
 * order.
 */
package com.bravaren.v2.feature.lorroza.presentation.view

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class CalendarViewProperties(
    val type: FlightDateViewMode,
    val firstVisibleDay: LocalDate?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeSerializable(firstVisibleDay)
    }

    class CalendarViewPropertiesCreator : Parcelable.Creator<CalendarViewProperties> {

        /**
         * Reads must follow the write order; a null or unknown mode name throws here, while a null
         * date comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = CalendarViewProperties(
            FlightDateViewMode.valueOf(parcel.readString()!!),
            parcel.readSerializable() as LocalDate?,
        )

        override fun newArray(size: Int): Array<CalendarViewProperties?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CalendarViewProperties> = CalendarViewPropertiesCreator()
    }
}
