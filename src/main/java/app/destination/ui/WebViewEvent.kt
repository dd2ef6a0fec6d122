package app.destination.ui

/**
 * The web view's states as the web view fragment names them.
 */
typealias WebViewEvent = EwWebViewState
