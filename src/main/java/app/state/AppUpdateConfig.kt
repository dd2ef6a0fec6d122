/*
 * Holds one app update prompt setting for a version range and passes it between Android components
 * as a Parcelable. Equality, hashing and the text form all cover all nine properties, as a data
 * class would. writeToParcel and Creator.createFromParcel work as a pair: they must write and read
 * the same fields in the same order, because a Parcel holds its values by position only.
 */
package app.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Class [AppUpdateConfig] describes an app update prompt for a range of app versions:
 *
 * @param minVersion Lowest app version the config applies to
 * @param maxVersion Highest app version the config applies to
 * @param isNextStepButtonVisible Whether the next step button is shown
 * @param isSkippable Whether the user may skip the update
 * @param customHeadline Custom headline text
 * @param customDescription Custom description text
 * @param customImageURL Custom image URL
 * @param customNextStepURL Custom URL for the next step
 * @param customNextStepButtonText Custom text of the next step button
 */
class AppUpdateConfig(
    val minVersion: String,
    val maxVersion: String,
    val isNextStepButtonVisible: Boolean,
    val isSkippable: Boolean,
    val customHeadline: String?,
    val customDescription: String?,
    val customImageURL: String?,
    val customNextStepURL: String?,
    val customNextStepButtonText: String?,
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Two configs are equal only when all nine properties match, and the nullable texts count as
     * equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdateConfig) return false

        if (minVersion != other.minVersion) return false
        if (maxVersion != other.maxVersion) return false
        if (isNextStepButtonVisible != other.isNextStepButtonVisible) {
            return false
        }
        if (isSkippable != other.isSkippable) return false
        if (customHeadline != other.customHeadline) return false
        if (customDescription != other.customDescription) return false
        if (customImageURL != other.customImageURL) return false
        if (customNextStepURL != other.customNextStepURL) return false
        if (customNextStepButtonText != other.customNextStepButtonText) {
            return false
        }

        return true
    }

    /**
     * Combines the same nine properties that equals compares, so equal configs give equal hashes.
     * Each step multiplies by 31, and a null text adds 0.
     */
    override fun hashCode(): Int {
        var result = minVersion.hashCode()
        result = 31 * result + maxVersion.hashCode()
        result = 31 * result + isNextStepButtonVisible.hashCode()
        result = 31 * result + isSkippable.hashCode()
        result = 31 * result + (customHeadline?.hashCode() ?: 0)
        result = 31 * result + (customDescription?.hashCode() ?: 0)
        result = 31 * result + (customImageURL?.hashCode() ?: 0)
        result = 31 * result + (customNextStepURL?.hashCode() ?: 0)
        result = 31 * result + (customNextStepButtonText?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property in declaration order, and a null text shows as the word null, for
     * example customHeadline=null.
     */
    override fun toString(): String = buildString {
        append("AppUpdateConfig(")
        append("minVersion=").append(minVersion).append(", ")
        append("maxVersion=").append(maxVersion).append(", ")
        append("isNextStepButtonVisible=")
            .append(isNextStepButtonVisible)
            .append(", ")
        append("isSkippable=").append(isSkippable).append(", ")
        append("customHeadline=").append(customHeadline).append(", ")
        append("customDescription=")
            .append(customDescription)
            .append(", ")
        append("customImageURL=")
            .append(customImageURL)
            .append(", ")
        append("customNextStepURL=")
            .append(customNextStepURL)
            .append(", ")
        append("customNextStepButtonText=")
            .append(customNextStepButtonText)
            .append(")")
    }

    /**
     * Writes the fields in declaration order. Each Boolean is written as an Int, 1 for true and 0
     * for false, and createFromParcel turns it back with != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(minVersion)
        dest.writeString(maxVersion)
        dest.writeInt(if (isNextStepButtonVisible) 1 else 0)
        dest.writeInt(if (isSkippable) 1 else 0)
        dest.writeString(customHeadline)
        dest.writeString(customDescription)
        dest.writeString(customImageURL)
        dest.writeString(customNextStepURL)
        dest.writeString(customNextStepButtonText)
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A null where minVersion or
     * maxVersion should be makes the !! throw NullPointerException.
     */
    class Creator : Parcelable.Creator<AppUpdateConfig> {
        override fun createFromParcel(parcel: Parcel): AppUpdateConfig =
            AppUpdateConfig(
                minVersion = parcel.readString()!!,
                maxVersion = parcel.readString()!!,
                isNextStepButtonVisible = parcel.readInt() != 0,
                isSkippable = parcel.readInt() != 0,
                customHeadline = parcel.readString(),
                customDescription = parcel.readString(),
                customImageURL = parcel.readString(),
                customNextStepURL = parcel.readString(),
                customNextStepButtonText = parcel.readString(),
            )

        /**
         * Gives the framework an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AppUpdateConfig?> =
            arrayOfNulls(size = size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateConfig> = Creator()
    }
}
