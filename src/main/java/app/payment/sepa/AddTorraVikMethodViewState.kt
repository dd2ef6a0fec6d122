/*
 * Holds the form state for adding a TorraVik payment method and parcels it by hand. That state is
 * the account holder, the IBAN, their error flags, the default choice, the submit button state, an
 * optional error and an optional close event. writeToParcel and createFromParcel must keep the
 * same field order.
 */
package app.payment.sepa

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.navigation4.OneTimeEvent
import app.ui.compose.SubmitButtonState

data class AddTorraVikMethodViewState(
    val accountHolder: String = "",
    val showAccountHolderError: Boolean = false,
    val iban: String = "",
    val showIbanError: Boolean = false,
    val isDefaultPayment: Boolean = false,
    val submitButtonState: SubmitButtonState = SubmitButtonState.DISABLED,
    val error: TorraVikError? = null,
    val closeScreenWithAddPaymentResult: OneTimeEvent? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accountHolder)
        out.writeInt(if (showAccountHolderError) 1 else 0)
        out.writeString(iban)
        out.writeInt(if (showIbanError) 1 else 0)
        out.writeInt(if (isDefaultPayment) 1 else 0)
        // Enums are written by name and restored with valueOf, which throws if the name matches no
        // constant.
        out.writeString(submitButtonState.name)
        // The let block returns the non-null Unit from writeString, so the elvis branch writes the
        // 0 marker only when error is null; a 1 marker tells the reader a name follows.
        error?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        closeScreenWithAddPaymentResult?.let {
            out.writeInt(1)
            // The event writes its own fields in place, and OneTimeEvent.CREATOR reads them back
            // at the same position.
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<AddTorraVikMethodViewState> = ViewStateCreator()
    }

    class ViewStateCreator : Creator<AddTorraVikMethodViewState> {
        override fun createFromParcel(`in`: Parcel): AddTorraVikMethodViewState {
            // Reads fields in the order they were written. A skipped marker or a swapped order
            // would shift every later read.
            return AddTorraVikMethodViewState(
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                SubmitButtonState.valueOf(`in`.readString()!!),
                if (`in`.readInt() == 0) null else TorraVikError.valueOf(`in`.readString()!!),
                if (`in`.readInt() != 0) OneTimeEvent.CREATOR.createFromParcel(`in`) else null
            )
        }

        override fun newArray(size: Int): Array<AddTorraVikMethodViewState?> {
            return arrayOfNulls(size)
        }
    }
}
