/*
 * Builds reducers for ZalroRoState that replace one field each. fromCampaigns swaps in the
 * campaign list, and fromSalesTeaserClick stores the pending teaser event; each leaves the other
 * field unchanged.
 */
package sales.campaigns

import app.campaign.SalesCampaign
import app.deeplink.Deeplink
import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeEvent

/**
 * @see ZalroRoViewModel
 */
class ZalroRoTransition(transition: ZalroRoState.() -> ZalroRoState) :
    TransitionAdapter<ZalroRoState>(transition) {

    companion object {

        fun fromCampaigns(content: List<SalesCampaign>) =
            ZalroRoTransition {
                copy(content = content)
            }

        fun fromSalesTeaserClick(deeplink: OneTimeEvent) =
            ZalroRoTransition {
                copy(salesTeaserClick = deeplink)
            }
    }
}
