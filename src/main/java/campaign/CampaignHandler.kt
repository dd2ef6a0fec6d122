package campaign

import app.banner.BannerDispatcher
import app.campaign.model.ConditionType
import app.campaign.model.DecisionResult
import app.campaign.model.SystemEvent
import app.condition.Occurrence
import lorrovia.DefaultEventModel
import lorrovia.SystemEventData
import app.eventstore.CampaignDao
import app.evaluation.EvaluationDataFactory
import app.monitoring.SystemEventRouter
import app.ui.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import java.util.Calendar

class CampaignHandler(
    private val systemEventTracker: SystemEventRouter,
    private val evaluationDataFactory: EvaluationDataFactory,
    private val dao: CampaignDao,
    private val bannerDispatcher: BannerDispatcher,
    private val scope: CoroutineScope
) {

    private suspend fun maybeShowBanner(
        decision: DecisionResult?,
        campaign: DefaultEventModel
    ) {
        // only a positive decision shows the campaign
        val shouldShow = decision == DecisionResult.NEXT_TRUE
        if (shouldShow) {
            // show the configured banner
            bannerDispatcher.show(campaign)
        }
    }

    private suspend fun shouldShowCampaign(campaign: DefaultEventModel): Boolean {
        // Get if campaign was shown previously
        val isDisplay = dao.observeValue(
            "CampaignShown:" + campaign.campaignId
        ).single()
        if (isDisplay == null) {
            // there was no flag available, so ok to show the campaign
            recordOccurrence(campaign)
            return true
        }
        if (campaign.resetDuration == 0L) {
            // campaign not available for next sessions, can't be shown again
            return false
        }
        // Get the time when this campaign was shown last
        val value = dao.observeValue(
            "CampaignLastShownTime:" + campaign.campaignId
        ).single()
        val lastShown = value?.toLong() ?: 0L
        val currentCalendar = Calendar.getInstance()
        val currentTime = TimeUtils.timeInMillis(currentCalendar)
        val resetDuration = campaign.resetDuration
        // Elapsed milliseconds against resetDuration: last shown at 1000, reset 500, now 1600
        // gives 600 >= 500, so it shows again. With no stored time, lastShown is 0 and nearly any
        // reset passes.
        if (currentTime - lastShown >= resetDuration) {
            // store campaign shown for Occurrence Condition
            recordOccurrence(campaign)
            return true
        }
        return false
    }

    private suspend fun recordOccurrence(campaign: DefaultEventModel) {
        dao.observeKey("CampaignShown:" + campaign.campaignId).single()
        // then record it for the Occurrence condition
        val occurrenceCondition = campaign.modules
            .filter { m -> m.type == ConditionType.OCCURRENCE }
            .single() as Occurrence

        dao.observeKey("Occurrence:" + campaign.campaignId + occurrenceCondition.key).single()
    }

    // Reads the system event from the event data; null if it is missing or of another type
    private fun systemEventOf(event: SystemEventData): SystemEvent? {
        val data = event.data
        return if (data.containsKey("systemEvent") && data["systemEvent"] is SystemEvent) {
            data["systemEvent"] as SystemEvent
        } else {
            null
        }
    }

    private fun onSystemEventReceived(event: SystemEventData) {

        // Runs off the caller's thread, so the listener returns before any campaign is evaluated.
        scope.launch(Dispatchers.IO) {
            // Separate logic for app launch event.
            val isAppLaunchEventType = systemEventOf(event) == SystemEvent.APP_LAUNCH

            // wait for the banner dispatcher before evaluating campaigns
            if (isAppLaunchEventType) {
                bannerDispatcher.awaitReady()
            }

            dao.findBySystemEvent(event).single()

            val campaigns = dao.getAll().single()

            for (campaign in campaigns) {
                var decision = null as DecisionResult?
                var canShow: Boolean? = null

                for (module in campaign.modules) {
                    val evaluationData = evaluationDataFactory.evaluate(
                        module.type, campaign.campaignId!!, decision, event
                    )
                    if (evaluationData == null) {
                        // A module without data clears any earlier decision, so a campaign whose
                        // last module has no data never shows.
                        decision = null
                        continue
                    }
                    // This check runs once per campaign in one event; later modules reuse its result.
                    decision = if (canShow ?: shouldShowCampaign(campaign).also { canShow = it }) {
                        module.decide(evaluationData)
                    } else {
                        DecisionResult.FAST_FAIL
                    }
                    // FAST_FAIL skips the remaining modules of this campaign only.
                    if (decision == DecisionResult.FAST_FAIL) break
                }

                // the decision of the last evaluated condition decides if the banner is shown
                maybeShowBanner(decision, campaign)
            }

            // app launch handling is done, reset the banner dispatcher
            if (systemEventOf(event) == SystemEvent.APP_LAUNCH) {
                // Reset only after every campaign for this launch has been handled.
                bannerDispatcher.reset()
            }
        }
    }

    fun registerSystemEventListener() {
        systemEventTracker.listener = this::onSystemEventReceived
    }

}
