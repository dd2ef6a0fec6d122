/*
 * Drives the sales campaign slideshow. It loads campaigns once on the IO dispatcher and resolves
 * their image URLs, and it turns taps into navigation events. Loaded campaigns and teaser clicks
 * are merged into campaignsState as ZalroRoTransition values. State is held in
 * ParcelableStateHolder, is backed by the SavedStateHandle and is exposed as teaserState.
 */
package sales.campaigns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.account.model.Success
import app.analytics.SalesCampaignAnalytics
import app.campaign.SalesCampaign
import app.core.network.UrlResolver
import app.deeplink.Deeplink
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.merge
import app.navigation4.OneTimeEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import coroutines.DispatcherProvider
import logging.Logger2
import zalroro.ZalroRoInteractor

class ZalroRoViewModel2(
    stateHandle: SavedStateHandle,
    private val source: ZalroRoInteractor,
    logger: Logger2,
    private val trackingService: AnalyticsTracker,
    coroutineDispatchersProvider: DispatcherProvider
) : ZalroRoViewModel(),  AddBookingContract{

    private val campaignTracking = SalesCampaignAnalytics()
    private val teaserClicks = MutableLiveData<OneTimeEvent>()
    private val stateMachine = ParcelableStateHolder(ZalroRoState(), this, logger, stateHandle)

    override val campaignsState: LiveData<ZalroRoTransition> = merge(
        liveData(coroutineDispatchersProvider.ioDispatcher()) {
            val zalroRoResult = source.fetchZalroRo()

            // For any result other than Success nothing is emitted, so content keeps its default
            // empty list and no error reaches the UI.
            if (zalroRoResult !is Success) return@liveData

            val campaigns = zalroRoResult.value.map {
                it.copy(image = UrlResolver.resolve(it.image))
            }
            emit(ZalroRoTransition.fromCampaigns(campaigns))
        },
        teaserClicks.map(TeaserTransitionMapper.instance)
    ) as LiveData<ZalroRoTransition>

    override val teaserState: LiveData<ZalroRoState> =
        stateMachine.stateLiveData.distinctUntilChanged()

    override fun onCampaignClicked(campaign: SalesCampaign) {
        // indexOf returns -1 for a campaign missing from the current content, so the tracked
        // position is 1-based, with 0 meaning not found; the third campaign is tracked as 3.
        val position = stateMachine.currentState.content.indexOf(campaign) + 1
        // Links that are not app deeplinks return here, before tracking, so they are neither
        // tracked nor posted.
        val salesLink = when (val link = campaign.targetLink) {
            is Deeplink.AppDeeplink -> link
            else -> return
        }

        trackingService.trackActionWith(
            campaignTracking,
            SalesCampaignAnalytics.SalesCampaignAction
                .SlideshowClicked(position, campaign.id, campaign.headline)
        )

        // postValue may be called from any thread and delivers on the main thread, so observers
        // can see the event after this method returns.
        teaserClicks.postValue(OneTimeEvent(salesLink))
    }

    override fun onScreenShown() {
    }

    companion object {
        private class TeaserTransitionMapper private constructor() : (OneTimeEvent) -> ZalroRoTransition {

            override operator fun invoke(deeplink: OneTimeEvent): ZalroRoTransition =
                ZalroRoTransition.fromSalesTeaserClick(deeplink)

            companion object {
                val instance = TeaserTransitionMapper()
            }
        }
    }
}
