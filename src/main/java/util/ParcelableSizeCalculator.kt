/*
 * Writes the value into a pooled Parcel and returns the marshalled byte count, recycling the
 * parcel before returning.
 */
package util

import android.os.Parcel
import android.os.Parcelable

class ParcelableSizeCalculator : ParcelSizer {
    override fun measure(value: Parcelable): Int {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        val data = parcel.marshall()
        parcel.recycle()
        return data.size
    }
}
