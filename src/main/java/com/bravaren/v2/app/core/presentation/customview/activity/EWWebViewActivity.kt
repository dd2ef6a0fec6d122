/*
 * Shows one web page in a WebView, together with a toolbar, a loading animation and an in-layout
 * error panel. onCreate inflates the binding, installs the WebView clients, wires the toolbar back
 * button, and then creates and observes the view model. A DisplayPage state stops the animation,
 * can show a login-failure snackbar, and loads its URL, while a Reset state starts the animation.
 * The WebView client calls back into this activity through method references to show errors,
 * toggle loading and set the title domain. Every method reads the shared binding, so it must be
 * assigned before any of them runs.
 */
package com.bravaren.v2.app.core.presentation.customview.activity

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.DialogHelper as AlertDialogs
import com.bravaren.v2.app.core.presentation.customview.activity.EwWebViewClient.Errors
import com.renrilor.android.R
import com.renrilor.android.databinding.EwWebviewActivityBinding
import com.google.android.material.snackbar.Snackbar
import app.destination.ui.EwWebViewState as WebViewState
import app.destination.ui.WebViewFactory as WebViewRepository
import app.destination.ui.WebViewModelBase as WebViewViewModel

class EWWebViewActivity : FragmentActivity()  {

    private lateinit var viewModel: WebViewViewModel

    private lateinit var viewBinding: EwWebviewActivityBinding

    /**
     * Read once, on first use, from the "ABSOLUTE_URL" extra. With no extras or no such string,
     * the empty string is what gets passed to the view model factory.
     */
    private val absoluteUrl: String by lazy {
        intent.extras
            ?.getString("ABSOLUTE_URL")
            ?: ""
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so the default of true applies only when
     * the intent carries no extras at all.
     */
    private val shouldShowAlert: Boolean by lazy {
        intent.extras?.getBoolean("SHOULD_SHOW_ALERT")
            ?: true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.isScrollbarFadingEnabled = true
        viewBinding.webView.isHorizontalScrollBarEnabled = true
        // With multiple windows enabled, a page's request for a new window reaches
        // EWWebChromeClient.onCreateWindow, which opens the link outside this activity.
        viewBinding.webView.settings.setSupportMultipleWindows(true)
        viewBinding.webView.webChromeClient = EWWebChromeClient()
        viewBinding.webView.webViewClient = EwWebViewClient(
            showError = ::onShowError,
            showLoading = ::onShowLoading,
            updateDomain = ::onUpdateDomain,
            // The system back key is handled in onBackPressed from the page history instead.
            updateBackCallback = {}
        )
    }

    private fun hideErrorView() {
        viewBinding.errorView.visibility = View.GONE
    }

    private fun setupViewModel() {
        val repository = WebViewRepository()
        val urlToLoad = absoluteUrl
        // The factory gets this activity, the URL, null and every intent extra. ViewModelProvider
        // uses it only when this activity has no view model yet.
        val viewModelProviderFactory = repository.createFactory(this, urlToLoad, null, intent.extras)
        this.viewModel = ViewModelProvider(this, viewModelProviderFactory).get(WebViewViewModel::class.java)
    }

    private fun observeViewModel() {
        this.viewModel.state.observe(this, Observer { state ->
            when (state) {
                is WebViewState.DisplayPage -> {
                    onShowLoading(false)
                    if (state.showLoginFailure) {
                        Snackbar.make(
                            viewBinding.webView,
                            getString(R.string.book_bookingfunnel_error_login),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                    viewBinding.webView.loadUrl(state.url)
                }
                is WebViewState.Reset -> onShowLoading(true)
            }
        })
    }

    /**
     * NO_CONNECTION, SERVER_ERROR and TIMEOUT offer a retry that hides the panel and reloads the
     * page. MALFORMED_URL and GENERIC only offer to close the activity. No secondary button is
     * passed here, so that button stays hidden.
     */
    private fun onShowError(error: Errors) = when (error) {
        Errors.MALFORMED_URL -> showErrorView(
            titleRes = R.string.general_error_headline,
            descriptionRes = R.string.stateinformation_description_malformedurl,
            primaryRes = R.string.general_error_button_close,
            primaryListener = View.OnClickListener { finish() }
        )
        Errors.NO_CONNECTION -> showErrorView(
            titleRes = R.string.stateinformation_title_client_offline,
            descriptionRes = R.string.stateinformation_description_client_offline,
            primaryRes = R.string.general_error_button_retry,
            primaryListener = View.OnClickListener {
                // The panel must be hidden before reloading, because showErrorView ignores calls
                // while the panel is visible. Without this, an error from the reload would never
                // appear.
                hideErrorView()
                viewBinding.webView.reload()
            }
        )
        Errors.SERVER_ERROR -> showErrorView(
            titleRes = R.string.stateinformation_title_server_error,
            descriptionRes = R.string.stateinformation_description_server_error,
            primaryRes = R.string.general_error_button_retry,
            primaryListener = View.OnClickListener {
                hideErrorView()
                viewBinding.webView.reload()
            }
        )
        Errors.GENERIC -> showErrorView(
            titleRes = R.string.stateinformation_title_unknown_error,
            descriptionRes = R.string.stateinformation_description_unknown_error,
            primaryRes = R.string.general_error_button_close,
            primaryListener = View.OnClickListener { finish() }
        )
        Errors.TIMEOUT -> showErrorView(
            titleRes = R.string.stateinformation_title_timed_out,
            descriptionRes = R.string.stateinformation_description_timed_out,
            primaryRes = R.string.general_error_button_retry,
            primaryListener = View.OnClickListener {
                hideErrorView()
                viewBinding.webView.reload()
            }
        )
    }

    /**
     * Only the visibility changes when the background is not an AnimationDrawable, and the method
     * then returns null. Callers ignore the nullable Unit result.
     */
    private fun onShowLoading(show: Boolean): Unit? {
        viewBinding.loadingImage.visibility = if (show) View.VISIBLE else View.GONE
        val loadingAnimation = viewBinding.loadingImage.background as? AnimationDrawable
        return loadingAnimation?.let {
            if(show)
                it.start()
            else
                it.stop()
        }
    }

    private fun onUpdateDomain(domain: String) {
        viewBinding.title.text = domain
    }

    private fun showDeeplinkDialog() {
        // Returns early if a dialog is already showing, so repeated back taps do not stack
        // dialogs.
        if(AlertDialogs.isShowing(this)) return
        // The cancel button has no listener and only dismisses the dialog, while confirm finishes
        // the activity.
        AlertDialogs.showDialogWithButtons(
            this,
            R.string.general_notification_deeplink_headline,
            R.string.general_notification_deeplink_description,
            R.string.general_notification_deeplink_button_cancel,
            null,
            R.string.general_notification_deeplink_button_confirm,
            View.OnClickListener { finish() }
        )
    }

    private fun showErrorView(
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @StringRes primaryRes: Int = 0,
        @StringRes secondaryRes: Int = 0,
        primaryListener: View.OnClickListener? = null,
        secondaryListener: View.OnClickListener? = null
    ) {
        // Only the first error is displayed until the panel is hidden again. Later errors, even of
        // another kind, are dropped.
        if (viewBinding.errorView.visibility == View.VISIBLE) return
        viewBinding.errorView.visibility = View.VISIBLE
        viewBinding.errorTitle.setText(titleRes)
        viewBinding.errorDescription.setText(descriptionRes)

        // A resource id of 0 means there is no button. The button is hidden, and its old text and
        // listener are left untouched.
        viewBinding.primaryButton.visibility = if (primaryRes != 0) View.VISIBLE else View.GONE
        if (primaryRes != 0) {
            viewBinding.primaryButton.setText(primaryRes)
            viewBinding.primaryButton.setOnClickListener(primaryListener)
        }

        viewBinding.secondaryButton.visibility = if (secondaryRes != 0) View.VISIBLE else View.GONE
        if (secondaryRes != 0) {
            viewBinding.secondaryButton.setText(secondaryRes)
            viewBinding.secondaryButton.setOnClickListener(secondaryListener)
        }
    }

    /**
     * The system back key walks the WebView history first and leaves the activity only when there
     * is no earlier page. The toolbar back button may show the deeplink dialog instead.
     */
    override fun onBackPressed() {
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = EwWebviewActivityBinding.inflate(
            layoutInflater
        )
        setContentView(viewBinding.root)
        super.onCreate(savedInstanceState)

        // The clients must be in place before observing, because a DisplayPage state calls loadUrl.
        setupWebView()
        // This uses the framework toolbar and action bar, so actionBar here is the framework one.
        setActionBar(viewBinding.toolbar)
        actionBar?.setDisplayShowHomeEnabled(false)
        viewBinding.backButton.setOnClickListener {
            // For example, an intent with no extras shows the dialog, but an intent whose extras
            // lack "SHOULD_SHOW_ALERT" finishes the activity at once.
            if (shouldShowAlert) {
                showDeeplinkDialog()
            } else
                finish()
        }
        setupViewModel()
        observeViewModel()
    }

}
