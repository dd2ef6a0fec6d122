/*
 * Holds one saved payment method for display and makes it Parcelable by hand. writeToParcel writes
 * the fields in constructor order, and CREATOR reads them back in that same order.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodUiModel (
    val id: String,
    val type: CardType,
    val isDefault: Boolean,
    val isExpired: Boolean,
    val accountNumber: String,
    val validTo: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The enum is stored by its name, so CardType.valueOf on read throws if the name is not a
        // CardType constant.
        dest.writeString(type.name)
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (isExpired) 1 else 0)
        dest.writeString(accountNumber)
        // validTo is nullable, so it is written as is and read back without a null assertion.
        dest.writeString(validTo)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodUiModel> {
        /**
         * Reads must follow the write order exactly; the !! assertions assume id, type and
         * accountNumber were written non-null.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMethodUiModel {
            return PaymentMethodUiModel(
                parcel.readString()!!,
                CardType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
