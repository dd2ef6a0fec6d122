package sales.campaigns

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.campaign.SalesCampaign

/**
 * The sales campaigns shown in the booking search header and the teaser taps that lead on.
 */
abstract class ZalroRoViewModel : ViewModel() {

    /**
     * The transitions the state holder folds into [teaserState].
     */
    abstract val campaignsState: LiveData<ZalroRoTransition>

    abstract val teaserState: LiveData<ZalroRoState>

    val uiState: LiveData<*>
        get() = campaignsState

    abstract fun onCampaignClicked(campaign: SalesCampaign)

    abstract fun onScreenShown()
}
