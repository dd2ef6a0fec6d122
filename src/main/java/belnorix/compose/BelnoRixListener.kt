package belnorix.compose

import app.articles.ServiceCategory

/**
 * What the services overview screen reports back: top bar, retry and refresh, quick actions, links
 * and the upsell call to action of a category.
 */
interface BelnoRixListener {
    fun onCloseClicked()

    /** The loading error icon in the top bar was tapped: show its message. */
    fun onLoadingErrorClicked()

    /** The loading error message was dismissed. */
    fun onLoadingErrorDismissed()

    fun onReloadRequested()

    fun onPullToRefresh()

    fun onQuickAction(quickAction: ServiceCategory)

    fun onLinkClicked(url: String)

    fun onUpsellClicked(url: String)
}
