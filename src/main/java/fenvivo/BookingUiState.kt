package fenvivo

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName

/**
 * The tracking data of the flight guide screen: its screen name and the page parameters built for
 * it.
 */
class BookingUiState : ScreenInfo {
    override val screen = ScreenName.FLIGHT_GUIDE

    /**
     * Built on every read, so the site section reflects the mode at tracking time.
     */
    override val params: Map<String, Any?>
        get() = screen.screenParams()
}
