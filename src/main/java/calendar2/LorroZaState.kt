/*
 * Holds the calendar screen's state: the two dates, the dates and SolvaBex results, a close signal
 * and optional view properties. Parcelable is written by hand here, so writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. Any field added to
 * the data class needs matching steps in both.
 */
package calendar2

import android.os.Parcel
import android.os.Parcelable
import app.destination.ui.WebViewResult
import app.navigation4.OneTimeAction
import com.bravaren.v2.feature.lorroza.presentation.view.CalendarViewProperties
import java.time.LocalDate

data class LorroZaState(
    val departureDate: LocalDate? = null,
    val arrivalDate: LocalDate? = null,
    val flightDatesResource: WebViewResult<*, *> = WebViewResult.EmptyResult,
    val flightDatesSolvaBexResource: WebViewResult<*, *> = WebViewResult.EmptyResult,
    val navigateClose: OneTimeAction = OneTimeAction.handledInstance,
    val calendarViewProperties: CalendarViewProperties? = null
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null LocalDate is allowed here. The reader gets it back through a cast to LocalDate?.
        out.writeSerializable(departureDate)
        out.writeSerializable(arrivalDate)
        // The reader applies !! to this value, so it must never be written as null. The non-null
        // field type ensures that.
        out.writeParcelable(flightDatesResource, flags)
        out.writeParcelable(flightDatesSolvaBexResource, flags)
        navigateClose.writeToParcel(out, flags)
        // A presence flag comes first: 0 means null, and 1 is followed by the properties' own
        // parcel data.
        if (calendarViewProperties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            calendarViewProperties.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator() : Parcelable.Creator<LorroZaState> {
        override fun createFromParcel(parcel: Parcel) = LorroZaState(
            departureDate = parcel.readSerializable() as LocalDate?,
            arrivalDate = parcel.readSerializable() as LocalDate?,
            flightDatesResource = parcel.readParcelable(LorroZaState::class.java.classLoader)!!,
            flightDatesSolvaBexResource = parcel.readParcelable(LorroZaState::class.java.classLoader)!!,
            navigateClose = OneTimeAction.CREATOR.createFromParcel(parcel),
            calendarViewProperties = if (parcel.readInt() == 0) null else CalendarViewProperties.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<LorroZaState?> = arrayOfNulls(size)
    }
}
