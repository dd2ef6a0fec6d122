package passenger.select

import android.app.Activity
import androidx.fragment.app.DialogFragment
import app.flyup.FlyUpListener
import com.renrilor.android.R
import intents.createResourceUrlIntent
import intents.createTravellingWithChildrenIntent

/**
 * The passenger picker's navigation: closing dismisses the sheet; the information pages open in
 * the browser. [flyUpListener] is the host when the sheet was opened as its fly-up, else null.
 */
class BookingUiState(
    private val activity: Activity,
    private val sheet: DialogFragment,
    private val flyUpListener: FlyUpListener?,
) : ChangeUsernameMessageProvider {

    override fun close() {
        sheet.dismiss()
        flyUpListener?.showChrome(true)
    }

    override fun openGroupBookingForm() {
        activity.startActivity(createResourceUrlIntent(R.string.group_booking_url))
    }

    override fun openTravelingWithChildrenInfo() {
        activity.startActivity(createTravellingWithChildrenIntent())
    }
}
