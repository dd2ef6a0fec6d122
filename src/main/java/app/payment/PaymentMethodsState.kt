/*
 * Models the screen as either Idle or Data holding PaymentMethodsScreenValues, with hand-written
 * Parcelable support. Neither subclass writes a tag that says which subclass it is, so the caller
 * must read a parcel with the CREATOR of the same subclass that wrote it.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable

sealed class PaymentMethodsState : Parcelable {

    object Idle : PaymentMethodsState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a single 1 as a placeholder so that Idle takes up space in the parcel.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Idle> {
            override fun createFromParcel(parcel: Parcel): Idle {
                // Consumes that placeholder so the parcel position matches what writeToParcel
                // wrote.
                parcel.readInt()
                return Idle
            }

            override fun newArray(size: Int): Array<Idle?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Data(val state: PaymentMethodsScreenValues) : PaymentMethodsState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Delegates all of the data to the screen values; no marker comes before it.
            state.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(PaymentMethodsScreenValues.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
