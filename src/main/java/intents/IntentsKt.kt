/*
 * Builds the Android Intents the app uses to reach main-activity tabs, other in-app screens, web
 * pages and system actions. Most web links go through createResourceUrlIntent, which resolves a
 * string resource with the app context and hands the URL to createUrlIntent. That function takes
 * its Intent from a custom tabs factory, appends AdobeTracker parameters derived from an optional
 * Transition2, and sets the result as the data URI. Intents aimed at MainActivity choose a tab by
 * putting a Screen under "extra_tab", and other activities get their own extra keys. The builders
 * keep no shared state, so they can be called in any order, and most default their Context to
 * Renrilor.getAppContext().
 */
@file:JvmName("IntentsKt")

package intents

import app.analytics2.AdobeTracker
import app.analytics2.Transition2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import androidx.core.net.toUri
import app.boardingpass2.BoardingPassFragment
import com.bravaren.v1.ui.activity.ImprintAndLegalActivity
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v1.ui.activity.SelfServiceActivity
import com.bravaren.v2.app.core.domain.model.LoginError
import com.bravaren.v2.app.core.presentation.customview.activity.EWWebViewFragment
import com.bravaren.v2.app.core.presentation.customview.activity.StandaloneFragmentActivity
import com.bravaren.v2.feature.forgotpassword.presentation.activity.ForgotPasswordActivity
import com.bravaren.v2.feature.login.presentation.activity.LoginActivity
import com.renrilor.android.Renrilor
import com.renrilor.android.presentation.activity.MobilePortalWebViewActivity
import app.core.id.HostUrls
import app.navigation2.CustomTabsFactory
import app.navigation2.Screen
import app.postparams.PostParameters
import app.resources.ResourceIds
import app.resources.StyleIds
import app.tracking2.EntryPointData
import app.tracking2.ScreenName
import app.state.AppUpdateConfig
import java.net.URI
import java.net.URLEncoder

/**
 * Delegates to createHomeIntent with the default app context and no entry point.
 */
fun createDefaultMainIntent(): Intent = createHomeIntent()

fun createMainIntent(context: Context): Intent = createHomeIntent(context)

fun createHomeIntent(
    context: Context = Renrilor.getAppContext(),
    entryPoint: EntryPointData? = null,
): Intent =
    Intent(context, MainActivity::class.java).apply {
        // If MainActivity is already in the task, CLEAR_TOP finishes the activities above it
        // instead of stacking a second copy on top.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        action = Intent.ACTION_VIEW
        // The cast makes Kotlin pick the Parcelable overload of putExtra for the tab value.
        putExtra("extra_tab", Screen.HOME as Parcelable)
        // The key is written only for a non-null entry point, so a missing "extra_entry_point"
        // means no entry point was given.
        if (entryPoint != null) {
            putExtra("extra_entry_point", entryPoint)
        }
    }

/**
 * Appends a fragment anchor to the news page, for example id 42 gives the news URL followed by
 * "#message_42". No tracking target is passed.
 */
fun createMessageIntent(
    id: Int,
    context: Context = Renrilor.getAppContext(),
): Intent = createUrlIntent(context.getString(ResourceIds.newsUrl) + "#message_$id")

/**
 * Tracking always records a move from the given screen to Screen.IMPRINT.
 */
fun createImprintIntent(trackingScreen: ScreenName): Intent =
    createResourceUrlIntent(
        ResourceIds.imprintUrl,
        Transition2.DestinationChange(trackingScreen, Screen.IMPRINT),
    )

fun createDefaultInfoIntent(): Intent = createInfoIntent()

/**
 * A null origin gives a null Transition2, and that null is passed on to
 * AdobeTracker.destinationName.
 */
fun createInfoIntent(trackingNavigationOrigin: ScreenName? = null): Intent =
    createResourceUrlIntent(
        ResourceIds.infoUrl,
        trackingNavigationOrigin?.let { Transition2.DestinationChange(it, Screen.INFO_ABB) },
    )

fun createCookiePolicyIntent(trackingNavigationOrigin: ScreenName?): Intent =
    createResourceUrlIntent(
        ResourceIds.cookiePolicyUrl,
        trackingNavigationOrigin?.let { Transition2.DestinationChange(it, Screen.INFO_COOKIE_POLICY) },
    )

fun createImprintAndLegalIntent(context: Context = Renrilor.getAppContext(),): Intent =
    Intent(context, ImprintAndLegalActivity::class.java)

fun createLoginIntent(
    loginError: LoginError? = null,
    context: Context = Renrilor.getAppContext(),
): Intent =
    Intent(context, LoginActivity::class.java).apply {
        // Because of the cast, a null error still uses the Parcelable overload and stores the key
        // with a null value.
        putExtra("showAutomaticLogoutNotice", loginError as Parcelable?)
    }

fun createAccountLinkIntent(): Intent = createResourceUrlIntent(ResourceIds.accountLinkUrl)

fun createProfileIntent(context: Context = Renrilor.getAppContext(),): Intent =
    Intent(context, MainActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        action = Intent.ACTION_VIEW
        putExtra("extra_tab", Screen.PROFILE as Parcelable)
    }

fun createMyTripsIntent(context: Context = Renrilor.getAppContext(),): Intent =
    Intent(context, MainActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        action = Intent.ACTION_VIEW
        putExtra("extra_tab", Screen.MY_TRIPS as Parcelable)
    }

fun createNewsIntent(trackingNavigationOrigin: ScreenName?): Intent =
    createResourceUrlIntent(
        ResourceIds.newsUrl,
        trackingNavigationOrigin?.let { Transition2.DestinationChange(it, Screen.NEWS) },
    )

/**
 * The single-argument URLEncoder.encode does form encoding, so "Main St 1" becomes "Main+St+1".
 * The 0,0 coordinates combined with q ask a map app to search for the address.
 */
fun createMapIntent(address: String): Intent {
    val uri =
        "geo:0,0?q=${URLEncoder.encode(address)}"
            .toUri()
    return Intent(Intent.ACTION_VIEW, uri)
}

fun createMyIdTravelIntent(): Intent {
    val uri =
        "https://myidtravel.com/"
            .toUri()
    return Intent(Intent.ACTION_VIEW, uri)
}

/**
 * Reads websiteUrl from the app context on each call and skips the custom tabs and tracking used
 * by createUrlIntent.
 */
fun createWebsiteIntent(): Intent =
    Intent().apply {
        action = Intent.ACTION_VIEW
        data =
            Renrilor.getAppContext().getString(ResourceIds.websiteUrl).toUri()
    }

fun createRenriTixIntent(context: Context): Intent =
    createUrlIntent(
        context.getString(ResourceIds.renriTixUrl),
        Transition2.DestinationChange(
            ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_WEBVIEW,
            Screen.FLIGHT_DISRUPTION_ASSISTANCE_PASSENGER_RIGHTS,
        ),
    )

fun createPrimaryLinkIntent(): Intent = createResourceUrlIntent(ResourceIds.primaryLinkUrl)

fun createSecondaryLinkIntent(): Intent = createResourceUrlIntent(ResourceIds.secondaryLinkUrl)

fun createPlayStoreIntent(): Intent =
    Intent(Intent.ACTION_VIEW).apply {
        data =
            "https://play.google.com/store/apps/details?id=com.example.travelapp"
                .toUri()
        // Assigning flags replaces all flags with NEW_TASK, which lets the intent start from a
        // non-activity context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

fun createViewUriIntent(data: Uri): Intent =
    Intent(Intent.ACTION_VIEW).apply {
        // addFlags keeps any existing flags and adds NEW_TASK to them.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.data = data
    }

fun createPrivacyPolicyIntent(trackingScreen: ScreenName): Intent =
    createResourceUrlIntent(
        ResourceIds.privacyPolicyUrl,
        Transition2.DestinationChange(trackingScreen, Screen.PRIVACY_POLICY),
    )

fun createAppLocaleSettingsIntent(): Intent =
    Intent(Settings.ACTION_APP_LOCALE_SETTINGS).apply {
        // The "package" URI with this app's package name points the settings screen at this app.
        data =
            Uri.fromParts(
                "package",
                Renrilor.getAppContext().packageName,
                null,
            )
    }

/**
 * Same tab as createProfileIntent, but no ACTION_VIEW action is set.
 */
fun createProfileTabIntent(context: Context = Renrilor.getAppContext(),): Intent =
    Intent(context, MainActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("extra_tab", Screen.PROFILE as Parcelable)
    }

fun createUpdateIntent(
    updateConfig: AppUpdateConfig,
    context: Context,
): Intent =
    Intent(context, MainActivity::class.java).apply {
        // NEW_TASK is always set, so callers need not hold an activity context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // For an update that cannot be skipped, CLEAR_TASK together with NEW_TASK empties the
        // existing task, so MainActivity starts fresh with nothing to go back to. A skippable
        // update keeps the current back stack.
        if (!updateConfig.isSkippable) {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        }
        putExtra("extra_update_data", updateConfig)
    }

fun createBagTagFaqIntent(): Intent =
    createResourceUrlIntent(
        ResourceIds.bagTagFaqUrl,
        Transition2.DestinationChange(
            ScreenName.BOARDING_PASSES_BAG_TAG,
            Screen.FAQ,
        ),
    )

fun createSelfServiceIntent(
    offerId: String,
    language: String,
    channel: String,
    context: Context = Renrilor.getAppContext(),
    entryPoint: EntryPointData? = null,
): Intent =
    Intent(context, SelfServiceActivity::class.java).apply {
        putExtra("GUID", offerId)
        putExtra("LANGUAGE", language)
        putExtra("CHANNEL", channel)
        // As with the home intent, "ENTRY_POINT" is written only when an entry point is given.
        if (entryPoint != null) {
            putExtra("ENTRY_POINT", entryPoint)
        }
    }

fun createStandaloneFragmentIntent(
    isInternational: Boolean,
    checkInSummary: String? = null,
    context: Context = Renrilor.getAppContext(),
): Intent {
    // The fragment class and its arguments come back as a destructured pair. putArgs writes them,
    // with the standalone theme, into the intent for StandaloneFragmentActivity.
    val (clazz, fragmentArgs) =
        BoardingPassFragment.Companion.createArguments(
            isInternational,
            checkInSummary,
        )
    return Intent(context, StandaloneFragmentActivity::class.java).apply {
        action = Intent.ACTION_VIEW
        StandaloneFragmentActivity.IntentArgs.putArgs(
            this,
            clazz,
            fragmentArgs,
            StyleIds.standaloneTheme,
        )
    }
}

/**
 * Opens a fixed page under the portal path in the in-app web view, with no tracking target.
 */
fun createStaticFaqIntent(): Intent =
    createWebViewIntent(HostUrls.getPortalPath() + "/StaticSelfServiceFAQ.aspx?backTo=BookingList.aspx")

fun createBookingSearchIntent(context: Context = Renrilor.getAppContext()): Intent =
    Intent(context, MainActivity::class.java).apply {
        // REORDER_TO_FRONT brings an existing MainActivity forward without finishing the
        // activities above it, unlike the CLEAR_TOP tab intents.
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        action = Intent.ACTION_VIEW
        putExtra("extra_tab", Screen.BOOKING_SEARCH as Parcelable)
    }

fun createManageBookingIntent(
    bookingRecordLocator: String? = null,
    lastName: String? = null,
    postVIACode: String? = null,
    context: Context = Renrilor.getAppContext(),
): Intent =
    Intent(context, SelfServiceActivity::class.java).apply {
        // Each booking field is optional and is put only when non-null. postVIACode is stored
        // under "confirmation_id".
        if (bookingRecordLocator != null) {
            putExtra("record_locator", bookingRecordLocator)
        }
        if (lastName != null) {
            putExtra("last_name", lastName)
        }
        if (postVIACode != null) {
            putExtra("confirmation_id", postVIACode)
        }
    }

/**
 * The destination defaults to CONTACT_DATA, and tracking is attached only when an origin is given.
 */
fun createContactIntent(
    trackingNavigationOrigin: ScreenName? = null,
    trackingNavigationDestination: Screen = Screen.CONTACT_DATA,
): Intent =
    createResourceUrlIntent(
        ResourceIds.contactUrl,
        trackingNavigationOrigin?.let { Transition2.DestinationChange(it, trackingNavigationDestination) },
    )

fun createShareTextIntent(sharedText: String): Intent =
    Intent().apply {
        // A plain-text ACTION_SEND intent, which any app that accepts shared text can receive.
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, sharedText)
        type = "text/plain"
    }

fun createAppDetailsSettingsIntent(): Intent =
    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", Renrilor.getAppContext().packageName, null)
    }

fun createResourceLinkIntent(): Intent = createResourceUrlIntent(ResourceIds.resourceLinkUrl)

fun createTermsOfUseIntent(trackingScreen: ScreenName): Intent =
    createResourceUrlIntent(
        ResourceIds.termsOfUseUrl,
        Transition2.DestinationChange(trackingScreen, Screen.INFO_TERMS_OF_USE),
    )

/**
 * The string is resolved with the app context rather than a caller's context.
 */
fun createResourceUrlIntent(
    id: Int,
    trackingTarget: Transition2? = null,
): Intent = createUrlIntent(Renrilor.getAppContext().getString(id), trackingTarget)

fun createTravellingWithChildrenIntent(): Intent =
    createResourceUrlIntent(
        ResourceIds.travellingWithChildrenUrl,
        Transition2.ScreenChange(
            ScreenName.FLIGHT_SEARCH,
            ScreenName.TRAVELLING_WITH_CHILDREN,
        ),
    )

fun createUrlIntent(
    urlString: String,
    trackingTarget: Transition2? = null,
): Intent {
    // Only the inner Intent of the custom tabs intent is returned, so callers start it like any
    // Intent and the custom tabs extras go along with it.
    val intent = CustomTabsFactory.createCustomTabsIntent().intent

    val uriBuilder = Uri.parse(urlString).buildUpon()
    // trackingTarget may be null, and the null goes straight to destinationName.
    val destinationName = AdobeTracker.destinationName(trackingTarget)
    AdobeTracker.appendTrackingParams(destinationName, uriBuilder)
    intent.data =
        uriBuilder
            .build()

    return intent
}

fun createWebViewIntent(
    url: String,
    postParameters: PostParameters? = null,
    trackingTarget: Transition2? = null,
    context: Context = Renrilor.getAppContext(),
): Intent {
    // Applies the same tracking parameters as createUrlIntent, but the URL goes to
    // MobilePortalWebViewActivity as a string extra rather than as the data URI.
    val uriBuilder = Uri.parse(url).buildUpon()
    val destinationName = AdobeTracker.destinationName(trackingTarget)
    AdobeTracker.appendTrackingParams(destinationName, uriBuilder)

    return Intent(context, MobilePortalWebViewActivity::class.java).apply {
        putExtra("absoluteFileName", uriBuilder.toString())
        // Any post parameters are merged into the extras next to "absoluteFileName".
        postParameters?.let { putExtras(it.getParameters()) }
    }
}

/**
 * The java.net.URI is turned back into a string and parsed again as an Android Uri inside
 * createUrlIntent.
 */
fun createUriIntent(
    uri: URI,
    trackingTarget: Transition2?,
): Intent = createUrlIntent(uri.toString(), trackingTarget)

/**
 * @param navigationDestination destination resolved to a shortcut id via [MainActivity.indexOfTab].
 */
fun createShortcutIntent(
    navigationDestination: Screen,
    context: Context,
): Intent =
    Intent(context, MainActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        action = Intent.ACTION_VIEW
        // The extra holds the index that MainActivity.indexOfTab returns for the destination, not
        // the Screen itself.
        putExtra("extra_shortcut_id", MainActivity.indexOfTab(navigationDestination))
    }

fun Intent.addExtrasToIntent(postParameters: PostParameters?): Intent {
    // Returns the receiver for chaining, and a null postParameters leaves the extras unchanged.
    postParameters?.let { putExtras(it.getParameters()) }
    return this
}

fun createResourceIntent(): Intent = createResourceUrlIntent(ResourceIds.resourceUrl)

/**
 * The number is placed into the tel: URI as given. ACTION_DIAL opens the dialer without placing
 * the call.
 */
fun createDialIntent(phoneNumber: String): Intent = Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())

fun createEmbeddedWebViewIntent(
    context: Context,
    uriBuilder: Uri.Builder,
): Intent {

    uriBuilder.appendQueryParameter("s", "app")
    val url = uriBuilder.toString()

    val (clazz, fragmentArgs) =
        EWWebViewFragment.Companion.createArguments(url)

    return Intent(context, StandaloneFragmentActivity::class.java).apply {
        action = Intent.ACTION_VIEW
        StandaloneFragmentActivity.IntentArgs.putArgs(
            this,
            clazz,
            fragmentArgs,
            StyleIds.standaloneTheme,
        )
    }
}

/**
 * Intent for the default FAQ.
 */
fun createDefaultFaqIntent(): Intent = createFaqIntent()

/**
 * The destination defaults to Screen.FAQ, and tracking is attached only when an origin is given.
 */
fun createFaqIntent(
    trackingNavigationOrigin: ScreenName? = null,
    trackingNavigationDestination: Screen = Screen.FAQ,
): Intent =
    createResourceUrlIntent(
        ResourceIds.faqUrl,
        trackingNavigationOrigin?.let { Transition2.DestinationChange(it, trackingNavigationDestination) },
    )

fun createFlightStatusIntent(trackingNavigationOrigin: ScreenName?): Intent =
    createResourceUrlIntent(
        ResourceIds.flightStatusUrl,
        trackingNavigationOrigin?.let { Transition2.DestinationChange(it, Screen.FLIGHT_STATUS) },
    )

internal fun createForgotPasswordIntent(
    username: String?,
    context: Context,
): Intent =
    Intent(context, ForgotPasswordActivity::class.java).apply {
        // The username is put even when it is null, which stores the key with a null value.
        putExtra("EXTRA_USERNAME", username)
    }

fun createResourceAltIntent(): Intent = createResourceUrlIntent(ResourceIds.resourceAltUrl)
