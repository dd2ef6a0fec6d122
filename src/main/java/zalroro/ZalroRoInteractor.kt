/*
 * Loads campaigns from the repository and maps them to SalesCampaign objects, or yields
 * ZalroRoError.GENERIC. fetchZalroRo folds the repository result. The campaign branch drops
 * unsupported deeplinks and maps the rest through the companion mapper.
 */
package zalroro

import android.os.Parcel
import android.os.Parcelable
import app.campaign.SalesCampaign
import app.deeplink.Deeplink
import com.bravaren.v2.feature.zalroro.data.ZalroRoAdobeTargetData
import com.bravaren.v2.feature.zalroro.data.ZalroRoRepository

class ZalroRoInteractor(
    private val repository: ZalroRoRepository
) {

    suspend fun fetchZalroRo() =
        repository.loadCampaigns().fold(
            { campaigns -> campaigns.filter { it.targetlink !is Deeplink.UnsupportedDeeplink }.map(::toDomainModel) },
            { ZalroRoError.GENERIC }
        )

    enum class ZalroRoError : Parcelable {
        GENERIC;

        // Only the constant's name is written. On reading, createFromParcel throws if the string
        // is null or names no constant.
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ZalroRoError> = object :
                Parcelable.Creator<ZalroRoError> {
                override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<ZalroRoError>(size)
            }
        }
    }

    companion object CampaignMapper {

        /**
         * Arguments are passed by position, so their order must match SalesCampaign's constructor.
         */
        private fun toDomainModel(campaign: ZalroRoAdobeTargetData.Campaign) =
            SalesCampaign(
                campaign.id,
                campaign.image,
                campaign.headline,
                campaign.subline,
                campaign.targetlink
            )
    }
}
