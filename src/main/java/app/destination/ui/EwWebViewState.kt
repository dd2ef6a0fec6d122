/*
 * Web view states: show a URL with a login-failure flag, or reset.
 */
package app.destination.ui

sealed class EwWebViewState {
    data class DisplayPage(val url: String, val showLoginFailure: Boolean) : EwWebViewState()
    object Reset : EwWebViewState()
}
