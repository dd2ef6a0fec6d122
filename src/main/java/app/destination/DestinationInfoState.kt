/*
 * Holds the parcelable screen state: the web content result plus one-shot external-link and
 * back-navigation signals.
 */
package app.destination

import android.os.Parcelable
import app.content.DestinationInfoDomainModel
import app.core.network.ErrorKind
import app.destination.ui.Url
import app.destination.ui.WebViewResult
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import kotlinx.parcelize.Parcelize

/**
 * Defaults give an empty result and a link event already marked handled, so a fresh state carries
 * no pending link.
 */
@Parcelize
data class DestinationInfoState(
    val resource: WebViewResult<DestinationInfoDomainModel, ErrorKind> = WebViewResult.EmptyResult,
    val openExternalLink: OneTimeEvent = OneTimeEvent(Url(""), handled = true),
    val navigateBack: OneTimeAction = OneTimeAction.handled
) : Parcelable
