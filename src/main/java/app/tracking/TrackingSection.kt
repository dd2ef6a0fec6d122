/*
 * Closed set of sections, each giving the top-level key that EventBuilder nests event data under.
 */
package app.tracking

sealed class TrackingSection {

    abstract val name: String

    object ScreenshotAnnotationsSection : TrackingSection() {
        override val name = "screenshot_annotations"
    }
}
