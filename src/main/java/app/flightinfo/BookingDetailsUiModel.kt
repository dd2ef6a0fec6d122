package app.flightinfo

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the UI model for booking details.
 *
 * @property derivedBookingCode The derived booking code for the booking.
 * @property items A list of items contained in the booking details UI.
 * @property showRemoveMenuItem A flag indicating whether to show the remove menu item.
 */
data class BookingDetailsUiModel(
    val derivedBookingCode: String,
    val items: List<Parcelable>,
    val showRemoveMenuItem: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(derivedBookingCode)
        // The count goes first so the reader knows how many items follow. The flag comes after the
        // items, so both sides must keep this order.
        out.writeInt(items.size)
        // writeParcelable records each item's class name, so the list may mix Parcelable types.
        items.forEach { item -> out.writeParcelable(item, flags) }
        out.writeInt(if (showRemoveMenuItem) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingDetailsUiModel> =
            object : Parcelable.Creator<BookingDetailsUiModel> {
                override fun createFromParcel(parcel: Parcel): BookingDetailsUiModel {
                    val derivedBookingCode = parcel.readString()!!
                    val itemsSize = parcel.readInt()
                    val items = ArrayList<Parcelable>(itemsSize)
                    repeat(itemsSize) {
                        // Items are resolved with this class's loader. The !! throws if a null
                        // entry is read.
                        items.add(parcel.readParcelable(BookingDetailsUiModel::class.java.classLoader)!!)
                    }
                    val showRemoveMenuItem = parcel.readInt() != 0
                    return BookingDetailsUiModel(
                        derivedBookingCode,
                        items,
                        showRemoveMenuItem
                    )
                }

                override fun newArray(size: Int): Array<out BookingDetailsUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
