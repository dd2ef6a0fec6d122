/*
 * Holds the screen's state, a load result and a one-shot navigation event, and writes it to a
 * Parcel with the result first and the event second. StateCreator reads the two back in that same
 * order, and CREATOR exposes it to Android.
 */
package fenvivo

import android.os.Parcel
import android.os.Parcelable
import app.core.network.ErrorKind
import app.destination.ui.Url
import app.destination.ui.WebViewResult
import app.destination.ui.WebViewResult.EmptyResult
import app.mimetix.MimeTixUiModel
import app.navigation4.OneTimeEvent

data class MimeTixState(
    val resource: WebViewResult<MimeTixUiModel, ErrorKind> = EmptyResult,
    val openDestinationDetailsScreen: OneTimeEvent = OneTimeEvent(Url(""), true)
) : Parcelable {
    class StateCreator : Parcelable.Creator<MimeTixState> {
        /**
         * The reads must follow writeToParcel's order; swapping them would misread the parcel. The
         * class loader lets the concrete WebViewResult subclass be found.
         */
        override fun createFromParcel(parcel: Parcel): MimeTixState = MimeTixState(
            parcel.readParcelable<WebViewResult<MimeTixUiModel, ErrorKind>>(MimeTixState::class.java.classLoader)!!,
            OneTimeEvent.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<MimeTixState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(resource, flags)
        openDestinationDetailsScreen.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MimeTixState> = StateCreator()
    }
}
