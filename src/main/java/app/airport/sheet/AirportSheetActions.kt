package app.airport.sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import intents.createResourceIntent
import intents.createResourceLinkIntent

/**
 * Handles the actions of a bottom sheet: dismissing it
 * and starting activities from it.
 */
class AirportSheetActions(
    private val fragment: BottomSheetDialogFragment
) {

    /**
     * Each action calls through the fragment, so it must be attached to an activity; Android's
     * startActivity throws otherwise.
     */
    fun dismissSheet() = fragment.dismiss()

    fun openHelp() =
        fragment.startActivity(createResourceLinkIntent())

    fun openFeedback() =
        fragment.startActivity(createResourceIntent())
}
