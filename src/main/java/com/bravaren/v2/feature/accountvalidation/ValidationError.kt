/*
 * Models an account-validation failure as either a predefined error code or a free-text heading
 * and subheading, both Parcelable so they can be put in Bundles or Intents. Each subclass writes
 * its own parcel layout by hand, and its CREATOR must read the fields back in exactly the order
 * they were written.
 */
package com.bravaren.v2.feature.accountvalidation

import android.os.Parcel
import android.os.Parcelable
import app.accountvalidation.PredefinedErrorCode

sealed class ValidationError : Parcelable {

    data class PredefinedError(val error: PredefinedErrorCode) : ValidationError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the enum constant's name is stored, so the parcel stays readable if constant
            // order changes.
            out.writeString(error.name)
        }

        companion object CREATOR : Parcelable.Creator<PredefinedError> {
            override fun createFromParcel(parcel: Parcel): PredefinedError {
                // valueOf throws if the stored name no longer matches a PredefinedErrorCode
                // constant.
                return PredefinedError(PredefinedErrorCode.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<PredefinedError?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SpecificError(val heading: String, val subheading: String) : ValidationError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(heading)
            out.writeString(subheading)
        }

        companion object CREATOR : Parcelable.Creator<SpecificError> {
            override fun createFromParcel(parcel: Parcel): SpecificError {
                // Arguments evaluate left to right, so the first string read becomes heading,
                // mirroring writeToParcel.
                return SpecificError(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SpecificError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
