/*
 * Starts the Adobe mobile SDK. It binds the Application, registers the Analytics, Lifecycle,
 * Identity and Target extensions, and then starts the core. In the start callback it configures
 * the app ID and, when no ECID is stored yet, requests one and prefetches two Target requests.
 */
package app.resources

import android.app.Application
import app.analytics2.UsernameStore
import logging.LoggerFactory
import app.state.Services
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Target
import com.bravaren.v2.feature.zalroro.data.ZalroRoAdobeTargetData
import com.bravaren.v2.feature.travelplan.data.TravelPlanPromotionCardAdobeTargetActivity
import com.renrilor.android.Renrilor

object AdobeInitializer {

    @Throws(InvalidInitException::class)
    fun init(context: Application) {
        MobileCore.setApplication(context)

        Analytics.registerExtension()
        Lifecycle.registerExtension()
        Identity.registerExtension()
        Target.registerExtension()

        // Only failures from start are caught and logged here; an InvalidInitException from the
        // calls above reaches the caller, as the Throws annotation declares.
        try {
            MobileCore.start {
                MobileCore.configureWithAppID(context.getString(ResourceIds.adobeAppId))

                // Only fetched while no id has been stored yet
                if (!UsernameStore.hasEcid()) {
                    // The ID arrives later in this callback, so the prefetch on the next line runs
                    // without waiting for it.
                    Identity.getExperienceCloudId { ecId -> UsernameStore.setEcid(ecId) }
                    loadTargetActivities()
                }
            }
        } catch (e: InvalidInitException) {
            LoggerFactory.getInstance().logError(e, "Adobe initialisation failed", Renrilor::class.java.name)
        }
    }

    private fun loadTargetActivities() {
        // Passes the request names of both Target activities to the shared service provider in one
        // batch.
        Services.provider.prefetch(listOf(ZalroRoAdobeTargetData.request.name, TravelPlanPromotionCardAdobeTargetActivity.request.name))
    }
}
