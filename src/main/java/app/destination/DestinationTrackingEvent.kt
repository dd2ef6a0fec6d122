/*
 * Supplies screen-tracking info for the destination info screen, adding the destination code as a
 * page subsection parameter.
 */
package app.destination

import app.analytics2.AdobeTracker.TrackingNames.screenParams
import app.tracking2.ScreenInfo
import app.tracking2.ScreenName

class DestinationTrackingEvent(private val destinationTlc: String) : ScreenInfo {
    override val screen = ScreenName.DESTINATION_INFO

    override val params: Map<String, Any>
        get() = screen.screenParams().apply {
            put("ew.page.subSection1", destinationTlc)
        }
}
