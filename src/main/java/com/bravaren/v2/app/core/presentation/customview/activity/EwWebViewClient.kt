/*
 * Adapts WebView callbacks into callbacks supplied by the caller: load failures become an Errors
 * value passed to showError, page start and finish drive showLoading and the WebView's visibility,
 * and the page host and back-navigation state go to updateDomain and updateBackCallback. Error
 * state lives on the WebView as its tag. The error handlers set it, onPageStarted reads and then
 * clears it, and onPageFinished reads it to decide visibility. The request-based overloads
 * delegate to the string-based URL check or to the shared error handler.
 */
package com.bravaren.v2.app.core.presentation.customview.activity

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bravaren.v1.common.network.NetworkStateMonitor
import logging.Logger2
import logging.LoggerFactory
import java.net.MalformedURLException
import java.net.URL

/**
 * Turns WebView load failures into Errors callbacks. A non-null view.tag marks that an error
 * is currently shown.
 */
class EwWebViewClient(
    private val logger: Logger2 = LoggerFactory.defaultLogger(),
    private val showError: (error: EwWebViewClient.Errors) -> Unit, private val showLoading: (isLoading: Boolean) -> Unit,
    private val updateDomain: (value: String) -> Unit,
    private val updateBackCallback: (canGoBack: Boolean) -> Unit,
) :
    WebViewClient() {
    /**
     * True only until the first onPageFinished; after that, onPageStarted shows loading only while
     * an error is marked.
     */
    private var pageLoading = true

    enum class Errors { MALFORMED_URL, NO_CONNECTION, TIMEOUT, SERVER_ERROR, GENERIC }

    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String, failingUrl: String,
    ) {
        handleReceivedError(failingUrl, errorCode, view)
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Any URL that java.net.URL parses returns false so the WebView loads it; one it rejects,
        // such as "example" with no protocol, reports MALFORMED_URL and returns true to block the
        // load.
        return false.run {
            logger.debug(-1, null, url, EwWebViewClient::class.java.name)
            try {
                URL(url)
                return@run false
            } catch (e: MalformedURLException) {
                logger.error(-1, e, "shouldOverrideUrlLoading: malformed url=$url", EwWebViewClient::class.java.name)
                showError(Errors.MALFORMED_URL)
                true
            }
        }
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError,
    ) {
        // Only main-frame failures are handled; failed subresources such as images are ignored and
        // super is not called.
        if (request.isForMainFrame) request.url.toString().let { failingUrl -> handleReceivedError(failingUrl, error.errorCode, view) }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
        request.url.toString().let { url -> shouldOverrideUrlLoading(view, url) }

    private fun handleReceivedError(failingUrl: String, errorCode: Int, view: WebView) {
        logger.error(-1, null, "handleReceivedError: failingUrl=$failingUrl errorCode=$errorCode", EwWebViewClient::class.java.name)
        view.stopLoading()
        // Order matters: NetworkStateMonitor.isDefinitelyOffline() is tested first and wins over the error
        // code. For ERROR_CONNECT and ERROR_TIMEOUT the view is not hidden.
        when {
            NetworkStateMonitor.isDefinitelyOffline() -> {
                hideView(view)
                showError(Errors.NO_CONNECTION)
            }
            errorCode == WebViewClient.ERROR_CONNECT -> showError(Errors.SERVER_ERROR)
            errorCode == WebViewClient.ERROR_TIMEOUT -> showError(Errors.TIMEOUT)
            else -> {
                hideView(view)
                showError(Errors.GENERIC)
            }
        }
        // Runs after every branch, so even for ERROR_CONNECT and ERROR_TIMEOUT, where the view
        // stays visible here, a later onPageFinished makes it invisible.
        setErrorShown(view, true)
    }

    private fun isErrorShown(view: WebView): Boolean = view.tag != null

    private fun hideView(view: WebView) {
        view.visibility = View.INVISIBLE
    }

    private fun setErrorShown(view: WebView, isShown: Boolean) {
        // Unit is just a non-null marker; any other non-null tag would also read as an error
        // shown.
        view.tag = if (isShown) Unit else null
    }

    private fun notifyDomainChanged(url: String) = try {
        URL(url).host?.let { updateDomain(it) }
    } catch (e: MalformedURLException) {
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        // Runs on every history update, including reloads, so the back callback follows the
        // current back stack.
        updateBackCallback(view.canGoBack())
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // A page that finishes after an error stays hidden; otherwise it becomes visible again.
        view.visibility = if (isErrorShown(view)) View.INVISIBLE else View.VISIBLE
        showLoading(false)
        pageLoading = false
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        notifyDomainChanged(url)
        // Read before the next line clears the marker: the first load always shows loading, later
        // loads only when retrying after an error, such as a reload after TIMEOUT.
        showLoading(pageLoading || isErrorShown(view))
        setErrorShown(view, false)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        logger.error(-1, null, "onReceivedSslError: error=$error", EwWebViewClient::class.java.name)
        // Cancelling stops the load instead of proceeding past the certificate error; the view is
        // then hidden and marked like other errors.
        handler.cancel()
        hideView(view)
        showError(Errors.GENERIC)
        setErrorShown(view, true)
    }
}
