package app.destination.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The view model behind the in-app web view: tells the screen when to reset and which page to
 * display.
 */
abstract class WebViewModelBase : ViewModel() {
    abstract val state: LiveData<EwWebViewState>

    /**
     * The same stream, as the web view fragment observes it.
     */
    fun events(): LiveData<EwWebViewState> = state
}
