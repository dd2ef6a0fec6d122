/*
 * Turns a deeplink string into an Android Intent. resolveIntent first looks up the link's last
 * path segment in a table of native screens; for the booking list page the lookup also uses its
 * "context" value. If nothing matches, it handles confirmation links and external or mail links.
 * Anything else is taken as a destination key and filled into a URL template with the current
 * locale and extra query text, then passed to createRouteIntent. Unknown keys log a warning and
 * give null.
 */
package app.navigation2

import android.content.Intent
import android.net.Uri
import app.analytics2.Transition2
import app.core.id.LocaleHelper
import app.postparams.PostParameters
import intents.addExtrasToIntent
import intents.createStandaloneFragmentIntent as createBoardingPassIntent
import intents.createMyTripsIntent as createBookingListIntent
import intents.createHomeIntent
import intents.createImprintAndLegalIntent as createInformationImprintIntent
import intents.createDefaultInfoIntent as createInformationIntent
import intents.createLoginIntent
import intents.createProfileIntent as createMyAccountIntent
import intents.createWebViewIntent as createRouteIntent
import intents.createBookingSearchIntent as createSearchIntent
import intents.createManageBookingIntent
import intents.createViewUriIntent
import logging.LoggerFactory
import navigation.BookingUiState

object DeeplinkRouter {

    // Web pages that open a native screen instead of a web view
    private val routes: Map<String, Lazy<Intent?>> = mapOf(
        "Home.aspx"                                to lazy { createHomeIntent() },
        "MySettingsAccount.aspx"                   to lazy { createMyAccountIntent() },
        "BoardingPass.aspx"                        to lazy { createBoardingPassIntent(false) },
        "Search.aspx"                              to lazy { createSearchIntent() },
        "InformationImprint.aspx"                  to lazy { createInformationImprintIntent() },
        "Information.aspx"                         to lazy { createInformationIntent() },
        "MyDashboard.aspx"                         to lazy { createMyAccountIntent() },
        "MyRenrilor.aspx"                       to lazy { createMyAccountIntent() },
        "FlightManagement.aspx"                    to lazy { createBookingListIntent() },
        "Login.aspx"                               to lazy { createLoginIntent() },
        "BookingList.aspx"                         to lazy { createBookingListIntent() },
        "BookingList.aspx?context=retrievebooking" to lazy { createBookingListIntent() },
        "BookingList.aspx?context=changeflightall" to lazy { createBookingListIntent() },
        "BookingList.aspx?context=services"        to lazy { createBookingListIntent() },
        "CheckinInfo.aspx"                         to lazy { createBookingListIntent() },
        "BookingList.aspx?context=checkin"         to lazy { createBookingListIntent() },
    )

    // The booking list page is told apart by its "context" query parameter
    private fun getRouteKey(uri: Uri): String? {
        // An opaque link such as "mailto:x" has no path segments, so this is null and finds no
        // route.
        val path = uri.lastPathSegment
        if (path != null && path == "BookingList.aspx") {
            // For example ".../BookingList.aspx?context=checkin" gives the key
            // "BookingList.aspx?context=checkin". A context missing from routes, such as
            // "boardingpass", gives a key with no route, so the link falls through to the checks
            // in resolveIntent.
            uri.getQueryParameter("context")?.let {
                return "$path?context=$it"
            }
        }
        return path
    }

    /**
     * JvmStatic lets Java code call this as a static method on DeeplinkRouter.
     */
    @JvmStatic
    fun resolveIntent(deeplink: String?, postParams: PostParameters?): Intent? {
        // A null link gives null at once, before any parsing.
        if (deeplink == null) return null
        val uri = Uri.parse(deeplink)
        var targetIntent = findRouteIntent(uri, postParams)

        if (targetIntent == null) {
            when {
                // This is a substring test on the raw string, so the text may appear anywhere in
                // the link. If the link has no confirmationId parameter, the extra is put with a
                // null value.
                deeplink.contains("SelfService.aspx?confirmationId") -> {
                    targetIntent = createManageBookingIntent()
                        .addExtrasToIntent(postParams)
                        .putExtra("CONFIRMATION_ID_WEBVIEW", uri.getQueryParameter("confirmationId"))
                }
                deeplink.isExternalUrl() || deeplink.contains("mailto:") -> {
                    targetIntent = createViewUriIntent(uri)
                }
                else -> {
                    // The whole link string is used as a key into urlTemplates, for example "faq"
                    // resolves to the StaticFAQInfo.aspx template.
                    targetIntent = buildDestinationIntent(contextKey = deeplink, postParams = postParams)
                }
            }
        }

        return targetIntent
    }

    private fun findRouteIntent(uri: Uri, postParams: PostParameters?): Intent? {
        val key = getRouteKey(uri)
        // A Lazy builds its Intent on the first lookup of that key and hands back the same
        // instance on every later lookup, so each link gets a copy of it.
        return routes[key]?.value?.let { Intent(it) }?.addExtrasToIntent(postParams)
    }

    /**
     * Both checks match anywhere in the string, not only at its start.
     */
    private fun String.isExternalUrl(): Boolean =
        contains("mytaxi://") || contains("https://mytaxi.onelink.me")

    private fun logWarning(message: String) {
        LoggerFactory.getInstance().log(-1, null, message, DeeplinkRouter::class.java.name)
    }

    private val urlTemplates: Map<String, String> = mapOf(
        "booking_search"          to "Deeplink.aspx?lng=%s",
        "boardingpassadd"         to "BookingList.aspx?context=boardingpass&input=boardingpass&culture=%s",
        "boardingpass"            to "PartialBoardingPass.html",
        "information"             to "Information.aspx?culture=%s",
        "notification"            to "StaticNewsInfo.aspx?culture=%s",
        "myflight"                to "MyFlight.aspx?culture=%s",
        "webcheckin"              to "CheckInSelect.aspx?culture=%s",
        "rebooking"               to "BookingList.aspx?context=changeflightall&input=changeflightall&culture=%s",
        "add_services_specific"   to "AddServicesOverview.aspx?context=services&culture=%s",
        "change_specific_booking" to "EditItineraryChange.aspx?culture=%s",
        "tariffs"                 to "Tariffs.aspx?culture=%s",
        "resetpassword"           to "ResetPassword.aspx?culture=%s",
        "contact"                 to "StaticContactInfo.aspx?culture=%s",
        "faq"                     to "StaticFAQInfo.aspx?culture=%s",
        "retrievebooking"         to "BookingList.aspx?context=retrievebooking&input=retrievebooking&culture=%s",
        "PROFILE"                 to "Profile.aspx?culture=%s",
    )

    private fun buildUrl(template: String, params: String?): String {
        // Templates without a format specifier, such as "PartialBoardingPass.html", come back
        // unchanged, because String.format ignores extra arguments.
        val url = String.format(template, LocaleHelper.localeString)
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()

        params?.let {
            if (it.isNotEmpty()) {
                // The params text is joined to the existing query with exactly one "&". With
                // locale "de", the template "Information.aspx?culture=%s" and either "foo=1" or
                // "&foo=1" both give "culture=de&foo=1". A template with no query gets the params
                // with any leading "&" removed. encodedQuery puts the text in as it is, without
                // encoding it.
                val prefix = if (it.startsWith("&")) "" else "&"
                val query = uri.query
                builder.encodedQuery(if (query == null) it.removePrefix("&") else query + prefix + it)
            }
        }
        return builder.toString()
    }

    private fun resolveUrl(navigationDestination: String, params: String?): String? {
        val navigationPath = urlTemplates[navigationDestination]
        return if (navigationPath != null) {
            buildUrl(navigationPath, params)
        } else {
            // A key that starts with "Deeplink" but is not in the table resolves to the plain
            // string "booking" instead of a built URL.
            if (navigationDestination.startsWith("Deeplink")) {
                "booking"
            } else {
                null
            }
        }
    }

    /**
     * Forwards to buildDestinationIntent, leaving navigationDestination and transition null.
     */
    fun buildIntent(
        contextKey: String,
        postParams: PostParameters?,
        params: String?,
    ): Intent? = buildDestinationIntent(contextKey, postParams, params)

    fun buildDestinationIntent(
        contextKey: String,
        postParams: PostParameters? = null,
        params: String? = null,
        navigationDestination: BookingUiState? = null,
        transition: Transition2? = null,
    ): Intent? {
        // Only contextKey selects the URL. navigationDestination appears only in the warning
        // below.
        val destinationUrl = resolveUrl(contextKey, params)
        return if (destinationUrl != null) {
            createRouteIntent(destinationUrl, postParams, transition)
        } else {
            // On the resolveIntent path navigationDestination is never passed, so this message
            // shows null.
            logWarning("Can't navigate with navigationDestination=$navigationDestination")
            null
        }
    }
}
