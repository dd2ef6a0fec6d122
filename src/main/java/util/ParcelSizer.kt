/*
 * Measures a Parcelable's size, with one lazily created shared calculator in the companion.
 */
package util

import android.os.Parcelable

interface ParcelSizer {
    fun measure(value: Parcelable): Int

    companion object {
        val sizer: ParcelableSizeCalculator by lazy { ParcelableSizeCalculator() }
    }
}
