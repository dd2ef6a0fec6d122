/*
 * Holds the profile screen's saved state and serializes it by hand as a Parcelable. writeToParcel
 * writes each nullable field as a presence flag followed by its data, and ProfileViewStateCreator
 * reads them back in the same order. Changing the field order in one method without the other
 * corrupts the restored state.
 */
package profile

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.OneTimeEvent
import com.bravaren.v2.feature.profile.domain.model.ProfileDomainModel

data class ProfileViewState(
    val content: ProfileDomainModel? = null,
    val openExternalLink: OneTimeEvent? = null,
    val displayImportantMessage: OneTimeEvent? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 followed by the value, or 0 alone. For example, a state with only
        // openExternalLink set writes 0, then 1, then the event's data, then 0.
        content?.let {
            out.writeInt(1)
            out.writeParcelable(it, flags)
        } ?: out.writeInt(0)


        openExternalLink?.let {
            out.writeInt(1)
            // The event writes its own fields without any class header, so reading must use
            // OneTimeEvent.CREATOR directly.
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        displayImportantMessage?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ProfileViewStateCreator : Parcelable.Creator<ProfileViewState> {
        override fun createFromParcel(parcel: Parcel): ProfileViewState {
            // readParcelable needs ProfileDomainModel's class loader to locate the class when
            // unparcelling.
            val content = if (parcel.readInt() == 0) null else parcel.readParcelable<ProfileDomainModel>(ProfileDomainModel::class.java.classLoader)
            val openExternalLink = if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(parcel)
            val displayImportantMessage = if (parcel.readInt() == 0) null else OneTimeEvent.CREATOR.createFromParcel(
                parcel
            )

            return ProfileViewState(content, openExternalLink, displayImportantMessage)
        }

        override fun newArray(size: Int): Array<ProfileViewState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileViewState> = ProfileViewStateCreator()
    }
}
