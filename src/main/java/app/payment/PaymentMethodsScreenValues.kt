/*
 * Holds the contents of the payment methods screen and flattens it into a Parcel by hand. The
 * nested PaymentMethodUiModel items are written inline through their own writeToParcel, and
 * CREATOR reads them back through PaymentMethodUiModel.CREATOR. The order of writes and reads must
 * match field for field.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable
import com.bravaren.v2.feature.paymentmethods.presentation.PaymentMethodErrorUiModel

data class PaymentMethodsScreenValues (
    val error: PaymentMethodErrorUiModel? = null,
    val paymentMethods: List<PaymentMethodUiModel>,
    val loading: Boolean = false,
    val isAddPaymentAllowed: Boolean = true,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 or 1 flag marks whether an error name follows, so a null error writes no
        // string.
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(error.name)
        }

        // paymentMethods
        dest.writeInt(paymentMethods.size)
        // The count is written first, then each item is written without its own header. The reader
        // relies on that count to know how many items to read.
        paymentMethods.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (isAddPaymentAllowed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodsScreenValues> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodsScreenValues {
            // error
            val error = if (parcel.readInt() == 0) {
                null
            } else {
                // The error is read back by enum name, so an unknown name throws.
                PaymentMethodErrorUiModel.valueOf(parcel.readString()!!)
            }

            // paymentMethods
            val productsSize = parcel.readInt()
            val paymentMethods = mutableListOf<PaymentMethodUiModel>()
            // A count of 0 reads no items and gives an empty list.
            repeat(productsSize) {
                paymentMethods.add(PaymentMethodUiModel.CREATOR.createFromParcel(parcel))
            }

            // The positional arguments map to loading and then isAddPaymentAllowed, matching the
            // write order.
            return PaymentMethodsScreenValues(
                error,
                paymentMethods,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodsScreenValues?> {
            return arrayOfNulls(size)
        }
    }
}
