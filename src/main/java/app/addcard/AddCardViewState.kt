/*
 * Holds the add-card screen's form state and writes it to, and reads it back from, an Android
 * Parcel. writeToParcel and ViewStateCreator.createFromParcel must walk the fields in the same
 * order. Enums travel as their names and are rebuilt with valueOf, each nullable field is preceded
 * by an int flag (1 present, 0 absent), and booleans are stored as 1 or 0. Any field that is added
 * or reordered must be changed in both methods together.
 */
package app.addcard

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeEvent
import app.payment.CardType
import app.ui.compose.SubmitButtonState

data class AddCardViewState(
    val possibleCardTypes: List<CardType> = CardType.entries.filter {
        /**
         * By default this offers every CardType except SEPA and DINERS_CLUB, ordered
         * alphabetically by constant name.
         */
        it != CardType.SEPA && it != CardType.DINERS_CLUB
    }.sortedBy { it.name },
    val selectedCardType: CardType? = null,
    val error: CardError? = null,
    val enteredCardNumber: String = "",
    val showCardNumberError: Boolean = false,
    val cardHolder: String = "",
    val showCardHolderError: Boolean = false,
    val validToDate: String = "",
    val showValidToError: Boolean = false,
    val isDefaultMethodChecked: Boolean = false,
    val submitButtonState: SubmitButtonState = SubmitButtonState.DISABLED,
    val closeScreenWithAddPaymentResult: OneTimeEvent? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(possibleCardTypes.size)
        possibleCardTypes.forEach { out.writeString(it.name) }
        selectedCardType?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
        error?.let { out.writeInt(1); out.writeString(it.name) } ?: out.writeInt(0)
        out.writeString(enteredCardNumber)
        out.writeInt(if (showCardNumberError) 1 else 0)
        out.writeString(cardHolder)
        out.writeInt(if (showCardHolderError) 1 else 0)
        out.writeString(validToDate)
        out.writeInt(if (showValidToError) 1 else 0)
        out.writeInt(if (isDefaultMethodChecked) 1 else 0)
        out.writeString(submitButtonState.name)
        // The event writes itself after its flag and is rebuilt through OneTimeEvent.CREATOR, so
        // its own parcel format must stay in step with this one.
        closeScreenWithAddPaymentResult
            ?.let { out.writeInt(1); it.writeToParcel(out, flags) }
            ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCardViewState> = ViewStateCreator()
    }

    class ViewStateCreator : Parcelable.Creator<AddCardViewState> {
        override fun createFromParcel(parcel: Parcel): AddCardViewState =
            AddCardViewState(
                possibleCardTypes = parcel.readInt().let { size ->
                    buildList(size) {
                        // valueOf throws if a stored name no longer matches a constant, and !!
                        // throws if the string read back was null.
                        repeat(size) { add(CardType.valueOf(parcel.readString()!!)) }
                    }
                },
                selectedCardType = parcel.takeIf { it.readInt() != 0 }?.let {
                    CardType.valueOf(it.readString()!!)
                },
                error = parcel.takeIf { it.readInt() != 0 }?.let { CardError.valueOf(it.readString()!!) },
                enteredCardNumber = parcel.readString()!!,
                showCardNumberError = parcel.readInt() != 0,
                cardHolder = parcel.readString()!!,
                showCardHolderError = parcel.readInt() != 0,
                validToDate = parcel.readString()!!,
                showValidToError = parcel.readInt() != 0,
                isDefaultMethodChecked = parcel.readInt() != 0,
                submitButtonState = SubmitButtonState.valueOf(parcel.readString()!!),
                closeScreenWithAddPaymentResult = parcel.takeIf { it.readInt() != 0 }
                    ?.let { OneTimeEvent.CREATOR.createFromParcel(it) },
            )

        override fun newArray(size: Int): Array<AddCardViewState?> = arrayOfNulls(size)
    }
}
