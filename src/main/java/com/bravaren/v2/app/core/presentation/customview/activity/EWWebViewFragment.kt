/*
 * Hosts a WebView that runs the web booking flows and turns the results the page reports into app
 * navigation. onViewCreated sets up the web view's clients and the JavaScript bridge, installs the
 * toolbar and back callback, and then builds the view model. The view model's DisplayPage events
 * load a URL with sensor and user-agent headers, and its Reset events show the loading animation.
 * Errors from the web client or the bridge go through onShowError to a Compose error view, whose
 * button either reloads the page or closes through the navigator. The companion builds the
 * argument bundle that initViewModel reads back, and builds the tracked deep-link URIs.
 */
package com.bravaren.v2.app.core.presentation.customview.activity

import app.analytics2.AdobeTracker
import app.analytics2.Transition2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.booking.model.Booking
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.app.core.domain.model.BookingType
import com.renrilor.android.network.UserAgentInterceptor
import com.google.android.material.snackbar.Snackbar
import app.core.id.HostUrls
import app.core.id.LocaleHelper
import app.layout.binding.ConstraintWebViewBinding
import app.di.ServiceProvider
import app.ui.dialog.DialogHelper
import app.webutil.FileChooserLauncher
import logging.LoggerFactory
import app.booking.navigation.BoardingPassNavigator
import app.booking.navigation.WebViewFragmentArgs
import navigation.WebViewNavigator
import app.resources.Colors
import app.resources.ResourceIds
import botprotection.SensorDataProvider
import app.ui.helpers.StatusBarStyle
import app.ui.helpers.setStatusBarColor
import app.ui.helpers.setStatusBarIconColor as setStatusBarStyle
import app.theme.AppTheme
import app.tracking2.ScreenName
import app.ui.compose.CommonErrorContent
import util.InputValidator
import app.destination.ui.EwWebViewState as WebViewEvent
import app.destination.ui.WebViewFactory
import app.destination.ui.WebViewModelBase

class EWWebViewFragment : Fragment() {
    private lateinit var viewBinding: ConstraintWebViewBinding
    private val navArgs: WebViewFragmentArgs by navArgs()
    /**
     * Created on first use, so the arguments are read only after the fragment has them.
     * popToMyTripsOnClose is false when the CLOSE_ACTIVITY_ON_BACK key is absent, as it is when
     * the fragment opens through navArgs.
     */
    private val presenter: WebViewNavigator by lazy {
        BoardingPassNavigator(
            fragment = this,
            popToMyTripsOnClose = arguments?.getBoolean(CLOSE_ACTIVITY_ON_BACK) ?: false
        )
    }
    private val bookingManager = ServiceProvider.bookingStorage
    private val userAgent = UserAgentInterceptor().userAgent
    /**
     * Registered as a lifecycle observer in onViewCreated; onShowFileChooser hands it the page's
     * file callback.
     */
    private val fileChooser = FileChooserLauncher(this)
    private lateinit var viewModel: WebViewModelBase
    /**
     * Enabled from the start, and EwWebViewClient switches isEnabled through updateBackCallback.
     * While the callback is disabled, a back press goes on to the activity's other handlers
     * instead of the web history.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewBinding.webView.goBack()
        }
    }

    private fun setupWebView() {
        with(viewBinding.webView) {
            // JavaScript must be on for both the page scripts and the AppBooking bridge to run.
            settings.javaScriptEnabled = true
            // Each callback is wrapped in runOnUiThread because WebView calls JavascriptInterface
            // methods on a background thread. If the fragment is detached, activity is null and
            // the result is dropped.
            addJavascriptInterface(
                WebAppInterface(
                    onCheckInFinished = { activity?.runOnUiThread { presenter.navigateToBoardingPassOverview() } },
                    onBookingFlowFinished = { activity?.runOnUiThread { presenter.close() } },
                    onRebookingFinished = { activity?.runOnUiThread { presenter.close() } },
                    onAddServicesFinished = {
                        activity?.runOnUiThread { presenter.close() }
                    },
                    onCancelBookingFinished = {
                        activity?.runOnUiThread {
                            presenter.navigateToHomeScreen()
                        }
                    },
                    showError = { activity?.runOnUiThread { onShowError(it) } },
                ),
                "AppBooking"
            )
            isScrollbarFadingEnabled = true
            isHorizontalScrollBarEnabled = true
            settings.domStorageEnabled = true
            // With multiple windows supported, target=_blank links and window.open reach
            // onCreateWindow below instead of loading in place.
            settings.setSupportMultipleWindows(true)
            webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    // The hit test holds the URL of the link under the last touch, if there was
                    // one.
                    val hitTestResult = view.hitTestResult
                    val url = hitTestResult.extra
                    val context = view.context
                    // A link URL opens in an external app, and false tells the WebView that no
                    // window was created.
                    return if (!url.isNullOrEmpty()) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(browserIntent)
                        false
                    } else {
                        // When there is no URL, as with a window opened by script, a bare WebView
                        // with JavaScript on is handed back so the request completes, and true
                        // reports that the window was created.
                        val newWebView = WebView(context)
                        newWebView.settings.javaScriptEnabled = true
                        // resultMsg.obj carries the transport; sendToTarget delivers it back to
                        // the WebView once webView is set.
                        val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
                        transport.webView = newWebView
                        resultMsg.sendToTarget()
                        true
                    }
                }

                // Lets web pages choose files from the device
                override fun onShowFileChooser(
                    view: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returns the launcher's result. A null callback gives false, which tells the
                    // WebView that no chooser was shown.
                    return filePathCallback?.let { fileChooser.startFileChooser(filePathCallback) }
                        ?: false
                }
            }
            // The client reports page errors, the loading state, the current domain for the
            // toolbar text, and a flag that switches the back callback on or off.
            webViewClient = EwWebViewClient(
                showError = ::onShowError,
                showLoading = ::onShowLoading,
                updateDomain = ::onUpdateDomain,
                updateBackCallback = { backPressCallback.isEnabled = it }
            )
        }
    }

    private fun hideErrorView() {
        // Called before each reload, so the retried page is not covered by the error overlay.
        viewBinding.composeView.visibility = View.GONE
    }

    /**
     * Built again for each DisplayPage load, so the sensor data is read fresh every time. WebView
     * sends these headers only with that loadUrl request, not with later navigation inside the
     * page.
     */
    private fun buildHeaders() = mapOf(
        "X-acf-sensor-data" to SensorDataProvider.getSensorData(),
        "X-app-ua" to userAgent
    )

    private fun initViewModel() {
        val viewModelFactory = WebViewFactory()

        // An ABSOLUTE_URL argument from createArguments takes priority over navArgs.urlToLoad. If
        // both are null, the !! throws a NullPointerException.
        val url = (arguments?.getString(ABSOLUTE_URL) ?: navArgs.urlToLoad)!!
        // Check-in data comes from the same source as the URL and may be null.
        val data: BookingData? = if (arguments?.getString(ABSOLUTE_URL) != null) arguments?.getParcelable(CHECK_IN_DATA) else navArgs.bookingData
        // ViewModelProvider keeps the view model across configuration changes, so the factory's
        // result is used only when this fragment has no view model yet.
        val factory = viewModelFactory.createFactory(this, url, data, arguments)

        viewModel = ViewModelProvider(this, factory)[WebViewModelBase::class.java]
    }

    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed. It must
        // run after initViewModel, because viewModel is lateinit.
        viewModel.events().observe(viewLifecycleOwner) { event: WebViewEvent ->
            when (event) {
                is WebViewEvent.DisplayPage -> {
                    onShowLoading(false)
                    // When the event flags a failed login, the snackbar shows, but the page still
                    // loads either way.
                    if (event.showLoginFailure) {
                        Snackbar.make(viewBinding.webView, getString(ResourceIds.loginFailedMessage), Snackbar.LENGTH_LONG).show()
                    }
                    viewBinding.webView.loadUrl(event.url, buildHeaders())
                }
                is WebViewEvent.Reset -> {
                    onShowLoading(true)
                }
            }
        }
    }

    private fun onShowError(errorType: EwWebViewClient.Errors) {
        // No connection, server error and timeout hide the overlay and reload the current page. A
        // malformed URL or a generic error closes the flow through the navigator.
        when (errorType) {
            EwWebViewClient.Errors.MALFORMED_URL -> showErrorView(
                ResourceIds.malformedUrlTitle,
                ResourceIds.malformedUrlMessage,
                ResourceIds.closeButtonText,
                onButtonClick = { presenter.close() }
            )

            EwWebViewClient.Errors.NO_CONNECTION -> showErrorView(
                ResourceIds.noConnectionTitle,
                ResourceIds.noConnectionMessage,
                ResourceIds.retryButtonText,
                onButtonClick = {
                    hideErrorView()
                    viewBinding.webView.reload()
                }
            )

            EwWebViewClient.Errors.SERVER_ERROR -> showErrorView(
                ResourceIds.serverErrorTitle,
                ResourceIds.serverErrorMessage,
                ResourceIds.retryButtonText,
                onButtonClick = {
                    hideErrorView()
                    viewBinding.webView.reload()
                }
            )

            EwWebViewClient.Errors.GENERIC -> showErrorView(
                ResourceIds.genericErrorTitle,
                ResourceIds.genericErrorMessage,
                ResourceIds.closeButtonText,
                onButtonClick = { presenter.close() }
            )

            EwWebViewClient.Errors.TIMEOUT -> {
                showErrorView(
                    ResourceIds.timeoutTitle,
                    ResourceIds.timeoutMessage,
                    ResourceIds.retryButtonText,
                    onButtonClick = {
                        hideErrorView()
                        viewBinding.webView.reload()
                    }
                )
            }
        }
    }

    private fun onShowLoading(loading: Boolean) = with(viewBinding) {
        // Toggles only the animation view; it never touches the error overlay or the web view.
        animationView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Shows the domain reported by the web client in the toolbar's text view.
     */
    private fun onUpdateDomain(domain: String) = with(viewBinding) { viewBinding.textView.text = domain }

    private fun showPermissionDialog() {
        // Returns early while a dialog is already showing, so repeated taps do not stack dialogs.
        // The trailing lambda closes the flow through the navigator.
        if (DialogHelper.isShowing(requireActivity())) return
        DialogHelper.showSimpleDialog(
            requireActivity(),
            ResourceIds.dialogTitle,
            ResourceIds.dialogMessage,
            ResourceIds.dialogPositiveButton,
            null,
            ResourceIds.dialogNeutralButton,
            { presenter.close() }
        )
    }

    private fun showErrorView(title: Int, message: Int, buttonText: Int, onButtonClick: () -> Unit) {
        with(viewBinding.composeView) {
            visibility = View.VISIBLE
            // Ties the composition to the view tree's lifecycle. Each call replaces the content,
            // so a later error swaps the text and the button action in place.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CommonErrorContent(
                        headline = stringResource(title),
                        description = stringResource(message),
                        buttonTextRes = buttonText,
                        onRetryButtonClick = onButtonClick
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ConstraintWebViewBinding.inflate(inflater, container!!, false).also {
        viewBinding = it
    }.root

    override fun onStart() {
        super.onStart()
        with(requireActivity()) {
            // Applies the web view's status bar colour and light icons while the fragment is
            // visible.
            setStatusBarColor(Colors.webViewStatusBar)
            setStatusBarStyle(StatusBarStyle.LIGHT)
        }
    }

    override fun onStop() {
        super.onStop()
        with(requireActivity()) {
            // Resets to a transparent bar with dark icons whenever the fragment stops, whatever
            // state the previous screen had.
            setStatusBarColor(android.R.color.transparent)
            setStatusBarStyle(StatusBarStyle.DARK)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added in onViewCreated, which runs before onStart, so the launcher sees the fragment's
        // lifecycle from creation.
        lifecycle.addObserver(fileChooser)
        setupWebView()

        // The binding's toolbar becomes the platform action bar, with the home icon hidden.
        requireActivity().setActionBar(viewBinding.toolbar)
        requireActivity().actionBar?.setDisplayShowHomeEnabled(false)
        // Back presses navigate back inside the web view while the callback is enabled
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        // Created after the web view is configured, so the first DisplayPage event loads into a
        // web view that is fully set up.
        initViewModel()
        observeViewModel()

        // Tapping the image opens the dialog whose action closes the flow.
        viewBinding.imageView.setOnClickListener { showPermissionDialog() }
    }

    // Receives the results of the booking flows from the web page through JavaScript
    inner class WebAppInterface(
        private val onCheckInFinished: () -> Unit,
        private val onBookingFlowFinished: () -> Unit,
        private val onRebookingFinished: () -> Unit,
        private val onAddServicesFinished: () -> Unit,
        private val onCancelBookingFinished: () -> Unit,
        private val showError: (EwWebViewClient.Errors) -> Unit
    ) {
        private val logger = LoggerFactory.create()

        /**
         * Each notifier treats only the exact string "success" as completion. For example,
         * send("failed", "checkin", "x") reaches this method and calls showError(SERVER_ERROR).
         */
        private fun notifyCheckIn(result: String, page: String, type: String) = when (result) {
            "success" -> onCheckInFinished()
            else -> showError(EwWebViewClient.Errors.SERVER_ERROR)
        }

        private fun notifyAddServices(result: String) = when (result) {
            "success" -> onAddServicesFinished()
            else -> showError(EwWebViewClient.Errors.SERVER_ERROR)
        }

        private fun notifyCancelBooking(result: String) = when (result) {
            "success" -> onCancelBookingFinished()
            else -> showError(EwWebViewClient.Errors.SERVER_ERROR)
        }

        private fun notifyRebooking(result: String) = when (result) {
            "success" -> onRebookingFinished()
            else -> showError(EwWebViewClient.Errors.SERVER_ERROR)
        }

        /**
         * The booking is saved and the flow closed only when the type parses as a BookingType, the
         * code passes the six-character check and the last name passes the street check; otherwise
         * nothing is saved and the page stays open.
         */
        private fun submitBooking(bookingCode: String, lastName: String, bookingType: String) {
            // takeIf keeps the raw string rather than the parsed value, so Booking receives
            // bookingType exactly as sent. For example, "xyz" makes fromString return null, so
            // type becomes null and the booking is only logged.
            val type = bookingType.takeIf { BookingType.fromString(bookingType) != null }
            if (type != null && InputValidator.isValidSixCode(bookingCode) && InputValidator.isValidStreet(lastName)) {
                // The booking is stored before onBookingFlowFinished closes the flow.
                bookingManager.saveBooking(Booking(bookingCode, lastName, type))
                onBookingFlowFinished()
            } else {
                logger.log("send: invalid arguments", "EWWebViewFragment.WebAppInterface")
            }
        }

        /**
         * Only methods with this annotation are visible to page scripts, so the private notifiers
         * and submitBooking cannot be called directly. For example, send("success", "addServices",
         * "") runs presenter.close() on the UI thread.
         */
        @JavascriptInterface
        fun send(value: String, page: String, type: String) {
            // The page argument picks the flow; any page that is not one of the four known names
            // is treated as a booking submission, with value as the booking code, page as the
            // last name and type as the booking type.
            return when (page) {
                "checkin" -> notifyCheckIn(value, page, type)
                "changeBooking" -> notifyRebooking(value)
                "addServices" -> notifyAddServices(value)
                "cancelBooking" -> notifyCancelBooking(value)
                else -> submitBooking(value, page, type)
            }
        }
    }

    companion object {
        /**
         * Bundle keys that createArguments writes and that the presenter and initViewModel read.
         */
        const val ABSOLUTE_URL = "ABSOLUTE_URL"
        const val CHECK_IN_DATA = "CHECK_IN_DATA"
        const val CLOSE_ACTIVITY_ON_BACK = "CLOSE_ACTIVITY_ON_BACK"

        /**
         * Returns the fragment class with its arguments for a caller to instantiate.
         * CLOSE_ACTIVITY_ON_BACK is set to true here, so the presenter is built with
         * popToMyTripsOnClose true. data may be null.
         */
        fun createArguments(
            uri: String,
            data: BookingData? = null
        ): Pair<Class<EWWebViewFragment>, Bundle> =
            Pair(
                EWWebViewFragment::class.java,
                bundleOf(
                    ABSOLUTE_URL to uri,
                    CHECK_IN_DATA to data,
                    CLOSE_ACTIVITY_ON_BACK to true
                )
            )

        /**
         * Appends the culture, source and target page name in that order, and only changeBooking
         * also gets the j parameter. The target page is then mapped to a ScreenName, and the
         * transition from WEB_VIEW to it names the tracking destination. AdobeTracker appends its
         * parameters to this same builder, which is changed in place and returned.
         */
        private fun buildDeepLinkUrl(targetPage: DeepLinkPage, builder: Uri.Builder): Uri.Builder {
            builder.let { b ->
                b.appendQueryParameter("cultureCode", LocaleHelper.localeString)
                b.appendQueryParameter("src", "app")
                b.appendQueryParameter("tp", targetPage.name)
                if (targetPage == DeepLinkPage.changeBooking) {
                    b.appendQueryParameter("j", "0,1")
                }
            }

            val screenChange = Transition2.ScreenChange(
                ScreenName.WEB_VIEW,
                screenToPage(targetPage)
            )
            val destName = AdobeTracker.destinationName(screenChange)

            AdobeTracker.appendTrackingParams(destName, builder)
            return builder
        }

        /**
         * The when covers all five DeepLinkPage values with no else, so a new page will not
         * compile until it is mapped here.
         */
        private fun screenToPage(page: DeepLinkPage): ScreenName = when (page) {
            DeepLinkPage.checkin -> ScreenName.CHECK_IN
            DeepLinkPage.cancelBooking -> ScreenName.CANCEL_FLIGHT
            DeepLinkPage.editItinerary -> ScreenName.IRREG
            DeepLinkPage.changeBooking -> ScreenName.REBOOK
            DeepLinkPage.addServices -> ScreenName.ADD_SERVICES
        }

        /**
         * The hosting URL and DEEPLINK make the base, and buildUpon adds the query parameters
         * after it. For example, checkin yields cultureCode, src=app, tp=checkin and the tracking
         * parameters.
         */
        fun buildDeepLinkUri(targetPage: DeepLinkPage): Uri.Builder {
            val uri = "${HostUrls.getHostingUrl()}$DEEPLINK?"
            val url = Uri.parse(uri)
            val builder = url.buildUpon()
            return buildDeepLinkUrl(targetPage, builder)
        }

        const val DEEPLINK = "/services/myew/mobile/deeplink"
    }

    /**
     * Each constant's name is sent verbatim as the tp value, so renaming a constant changes the
     * deep-link URL.
     */
    enum class DeepLinkPage {
        checkin, editItinerary, changeBooking, addServices, cancelBooking
    }
}
