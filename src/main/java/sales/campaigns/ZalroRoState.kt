package sales.campaigns

import android.os.Parcelable
import app.campaign.SalesCampaign
import app.deeplink.Deeplink
import app.navigation4.OneTimeEvent
import kotlinx.parcelize.Parcelize

/**
 * @see ZalroRoViewModel
 */
@Parcelize
data class ZalroRoState(
    val content: List<SalesCampaign> = emptyList(),
    val salesTeaserClick: OneTimeEvent? = null
) : Parcelable
