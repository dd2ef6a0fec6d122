package modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel

import app.deeplink.Deeplink
import com.bravaren.v2.feature.travelrestrictions.data.TravelRestrictionsDataModel

/**
 * What the travel restrictions screen shows, and the events it has yet to act on once.
 */
data class TravelRestrictionsViewState(
    val screenContent: ScreenContent = ScreenContent.Loading,
    val closeEvent: ViewEvent<Unit> = ViewEvent.handled(Unit),
    val messageEvent: ViewEvent<Int> = ViewEvent.handled(0),
    val messageLinkEvent: ViewEvent<Deeplink>? = null,
) {
    sealed class ScreenContent {
        object Loading : ScreenContent()

        object Error : ScreenContent()

        data class Content(val travelRestrictions: TravelRestrictionsDataModel) : ScreenContent()
    }
}
