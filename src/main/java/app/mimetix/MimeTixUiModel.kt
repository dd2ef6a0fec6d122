/*
 * Flattens the whole guide into a parcel. It writes a count, then each destination through that
 * destination's own writeToParcel, then the header URL and legal text. CREATOR reads the same
 * sequence back, so the order in both methods must match.
 */
package app.mimetix

import android.os.Parcel
import android.os.Parcelable

/**
 * UI model representing the flight guide, containing all destinations, an optional header image,
 * and the legal text.
 */
data class MimeTixUiModel(
    val destinations: List<MimeTixDestinationUiModel>,
    val headerImageUrl: String?,
    val legalText: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The count tells the reader how many destination records follow. A count of zero reads
        // back as an empty list.
        dest.writeInt(destinations.size)
        destinations.forEach { it.writeToParcel(dest, flags) }
        // writeString accepts the nullable header URL as null. legalText, however, is read back
        // with !! and throws if it is null.
        dest.writeString(headerImageUrl)
        dest.writeString(legalText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MimeTixUiModel> =
            object : Parcelable.Creator<MimeTixUiModel> {
                override fun createFromParcel(source: Parcel): MimeTixUiModel {
                    val destCount = source.readInt()
                    val destinations =
                        buildList(destCount) {
                            repeat(destCount) {
                                add(MimeTixDestinationUiModel.CREATOR.createFromParcel(source))
                            }
                        }
                    // Named arguments are evaluated in the order written, so headerImageUrl is
                    // read before legalText, matching the write order.
                    return MimeTixUiModel(
                        destinations = destinations,
                        headerImageUrl = source.readString(),
                        legalText = source.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<MimeTixUiModel?> = arrayOfNulls(size)
            }
    }
}
