package app.state

import androidx.lifecycle.LiveData
import app.destination.DestinationInfoState

/**
 * What a destination's information screen reads from its view model and sends to it: the screen
 * state, link clicks (sources and important messages), back, retry and a failure to show as a
 * generic error.
 */
interface StateHolder {
    val state: LiveData<DestinationInfoState>

    fun onLinkClick(link: String)

    fun onOpenExternalLink(link: String)

    fun onNavigateBack()

    fun onRefresh()

    fun onGenericError()
}
