package viewmodelfactory

import app.analytics2.AdobeTracker
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName

/**
 * Screen tracking of the boarding pass overview.
 */
class TrackingEvents : ScreenInfo {
    override val screen = ScreenName.BOARDING_PASSES

    override val params: Map<String, Any?>
        get() = with(AdobeTracker) { screen.screenParams() }
}
