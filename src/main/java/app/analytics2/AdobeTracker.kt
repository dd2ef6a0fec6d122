/*
 * Turns the app's analytics calls into Adobe MobileCore calls, adding a shared set of context
 * parameters to each screen, event, error and lifecycle-start payload. trackScreen and trackEvent
 * convert caller parameters to strings and merge the defaults from withDefaultParams. They send
 * the result to MobileCore only when the privacy preferences allow analytics, then forward the
 * same data to Services.analyticsTracker. trackError is skipped entirely without consent. The
 * TrackingNames companion maps the screen, event, error and tab enums to the identifiers the SDK
 * receives, builds "App_origin_target" page names for navigation transitions, and appends consent
 * and visitor query parameters to URIs opened in web pages.
 */
package app.analytics2

import android.net.Uri
import app.auth.UserSession
import app.config.AccessibilityChecker
import app.config.DarkModeChecker
import app.config.FixedValue
import app.config.LanguageResolver
import app.config.NotificationChecker
import app.debug.TestEnvironment
import app.navigation2.Screen
import app.privacy.PrivacyDataSharedPrefs
import app.state.Services
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.ErrorCode
import app.tracking2.NavigationModeStore
import app.tracking2.ScreenName
import app.tracking2.TabName
import com.adobe.marketing.mobile.MobileCore

/**
 * Implements AnalyticsTracker on top of MobileCore. The providers are not cached: each one is
 * queried again every time withDefaultParams runs, so locale, appearance, accessibility,
 * notification and login values reflect the moment of the call.
 */
class AdobeTracker(
    private val localeProvider: LanguageResolver,
    private val darkModeProvider: DarkModeChecker,
    private val screenReaderProvider: AccessibilityChecker,
    private val pushNotificationSettingsProvider: NotificationChecker,
    private val versionCodeProvider: FixedValue,
    private val accountFacade: UserSession,
    private val privacyDataPrefsApi: PrivacyDataSharedPrefs,
) : AnalyticsTracker {

    /**
     * Copies the caller's map and then writes the default keys over it, so the defaults win on any
     * clash. For example, a caller value "Web" under "ew.page.viewmode" comes out as "App". The
     * input map is never changed, and an empty input yields just the ten default entries.
     */
    private fun withDefaultParams(
        params: Map<String, String>
    ): MutableMap<String, String> {
        return params.toMutableMap().apply {
            put("ew.page.environment", "App")
            put("ew.page.viewmode", "App")
            // The locale is sent as a language tag such as "de-DE" rather than a display name.
            put("ew.page.country", localeProvider.currentLocale.toLanguageTag())
            // Login status is reduced to one of two fixed labels, based only on whether the
            // account facade reports a remembered user.
            put(
                "ew.user.loginStatus",
                if (accountFacade.isRemembered()) "Logged in" else "Not logged in"
            )
            // The same value is sent as MCMID in adobeVisitorQuery, so app hits and web-page hits
            // carry one visitor identifier. The key spelling is matched exactly by whatever reads
            // it, so it must stay as written.
            put("ew.user.VistorID", UsernameStore.getEcid())
            put(
                "ew.meta.appearance",
                if (darkModeProvider.isDarkMode) "dark" else "light"
            )
            // Booleans are sent as the strings "true" or "false" because every payload value must
            // be a String.
            put(
                "ew.meta.screenreader.enabled",
                screenReaderProvider.isAccessibilityServiceEnabled().toString()
            )
            put(
                "ew.meta.push.enabled",
                pushNotificationSettingsProvider.areNotificationsActive().toString()
            )
            // The version from the fixed-value provider is stringified so it fits the String-only
            // payload map.
            put("ew.meta.bundleversion", versionCodeProvider.getValue().toString())
        }
    }

    /**
     * Adds the action's counter entry (the action name as key, "1" as value) only when the caller
     * has not already supplied that key, so a caller-given count such as "ew.app.logout" to "3" is
     * kept. The map passed in is changed in place and returned.
     */
    private fun ensureActionParam(
        params: MutableMap<String, String>,
        action: AnalyticsEvent
    ): MutableMap<String, String> {
        if (!params.containsKey(TrackingNames.actionName(action))) {
            params.putAll(action.actionParamMap())
        }
        return params
    }

    /**
     * Tracks a screen view as a MobileCore state. Parameter values are stringified first (an Int 2
     * becomes "2"), then the defaults are merged, and the enum is resolved to its screen name, for
     * example FLIGHT_SEARCH becomes "FlightSearch".
     */
    override fun trackScreen(
        screen: ScreenName,
        params: Map<String, Any>
    ) {
        val stringParams = params.mapValues { it.value.toString() }
        val data = withDefaultParams(stringParams)
        val name = TrackingNames.screenName(screen)

        // Consent is read from the privacy preferences on every call, so a toggle takes effect on
        // the very next screen without recreating the tracker.
        if (privacyDataPrefsApi.isAnalyticsEnabled()) {
            MobileCore.trackState(name, data)
        }
        // This tracker call runs whether or not analytics is enabled; only the MobileCore call
        // above is gated by consent.
        Services.analyticsTracker.trackScreen(name, HashMap<String, Any>(data))
    }

    /**
     * Tracks a user action. Defaults are merged first and the counter entry second. For LOGOUT
     * with no parameters, MobileCore receives action "ew.app.logout" with the default entries plus
     * "ew.app.logout" to "1".
     */
    override fun trackEvent(
        action: AnalyticsEvent,
        params: Map<String, Any>
    ) {
        val stringParams = params.mapValues { it.value.toString() }
        // ensureActionParam runs after withDefaultParams, so no default key can overwrite the
        // counter entry.
        val data = withDefaultParams(stringParams).let {
            ensureActionParam(it, action)
        }
        val name = TrackingNames.actionName(action)

        if (privacyDataPrefsApi.isAnalyticsEnabled()) {
            MobileCore.trackAction(name, data)
        }
        // Passing the map to the HashMap constructor copies it, so the forwarded map is a separate
        // object from the one handed to MobileCore.
        Services.analyticsTracker.trackEvent(name, HashMap<String, Any>(data))
    }

    override fun trackError(error: ErrorCode, params: Map<String, Any>) {
        // This returns before doing anything when analytics is disabled, so errors skip the
        // analytics tracker as well. Screens and events still reach the tracker without consent.
        if (!privacyDataPrefsApi.isAnalyticsEnabled()) return
        // Error parameters get no action counter entry, unlike trackEvent.
        val stringParams = params.mapValues { it.value.toString() }
        // With Map plus Pair, the right side wins, so the error name replaces any caller value
        // under "ew.error.errorName". For AIRPORT_SEARCH_NOT_FOUND the entry is "NoAirportFound".
        val data = stringParams + ("ew.error.errorName" to TrackingNames.errorName(error))
        // Every error goes out under the single action name "ErrorMessage", and the specific error
        // is carried only in the parameter. Defaults are applied last, and none of them uses the
        // error key, so the error name survives.
        MobileCore.trackAction("ErrorMessage", withDefaultParams(data))
    }

    /**
     * Starts a MobileCore lifecycle session whose context data is only the default parameters,
     * read at the moment of the call.
     */
    override fun reset() {
        MobileCore.lifecycleStart(withDefaultParams(emptyMap()))
    }

    /**
     * Pauses the MobileCore lifecycle session. It pairs with reset, which starts it again.
     */
    override fun flush() {
        MobileCore.lifecyclePause()
    }

    /**
     * The companion is named TrackingNames, so the calls written as TrackingNames.actionName in
     * the class body go to this object. Its public members are also reachable without a tracker
     * instance.
     */
    companion object TrackingNames {

        /**
         * Builds the screen-name and site-section pair for a screen. The site section comes from
         * NavigationModeStore.mode as it stands at call time. The map is mutable so callers can
         * add more entries.
         */
        fun ScreenName.screenParams() = mutableMapOf(
            "ew.page.screenname" to screenName(this),
            "ew.page.siteSection" to siteSectionName(NavigationModeStore.mode)
        )

        /**
         * The action name is used both as the key and, through actionName, as the MobileCore
         * action identifier. CHECK_IN with count 2 gives the entry "ew.app.mytrips.checkin" to
         * "2".
         */
        fun AnalyticsEvent.actionParamMap(count: Int = 1) = mutableMapOf(
            actionName(this) to count.toString()
        )

        /**
         * This is an exhaustive when over ScreenName with no else branch, so adding a ScreenName
         * constant fails compilation until it gets a name here. The same holds for errorName,
         * actionName and siteSectionName.
         */
        private fun screenName(screen: ScreenName) = when (screen) {
            ScreenName.FLIGHT_SEARCH -> "FlightSearch"
            ScreenName.AIRPORT_SELECTION -> "AirportSelection"
            ScreenName.CALENDAR -> "DateSelection"
            ScreenName.PASSENGERS_SELECTION -> "PassengerSelection"
            ScreenName.FLIGHT_GUIDE -> "MimeTixDestinations"
            ScreenName.DESTINATION_INFO -> "MimeTixDestinationDetail"
            ScreenName.DESIRE_FOR -> "MimeTixPushSettings"
            ScreenName.USER_PROFILE -> "Profile"
            ScreenName.LOGIN -> "Login"
            ScreenName.REGISTER -> "Register"
            ScreenName.FORGOT_PASSWORD -> "ForgotPassword"
            ScreenName.MY_TRIPS -> "MyTrips"
            ScreenName.BOARDING_PASSES -> "LanleLor"
            ScreenName.BOARDING_PASSES_DETAIL -> "LanleLorDetail"
            ScreenName.BOARDING_PASSES_BAG_TAG -> "BagTag"
            ScreenName.TRAVEL_PLAN -> "Travelplan"
            ScreenName.TRAVEL_PLAN_SUPPORT_AND_CONTACT -> "TravelplanSupportContact"
            ScreenName.INFO -> "Info"
            ScreenName.NEWS -> "News"
            ScreenName.NEWS_DETAIL -> "NewsDetail"
            ScreenName.FAQ -> "FAQ"
            ScreenName.PRIVACY_TOGGLES -> "DataProtection"
            ScreenName.BOOKING_DETAIL -> "BookingDetail"
            ScreenName.FIND_FLIGHT -> "FindFlight"
            ScreenName.CHECK_IN -> "CheckIn"
            ScreenName.REBOOK -> "Rebook"
            ScreenName.ADD_SERVICES -> "AddServices"
            ScreenName.PERSONAL_DATA -> "PersonalData"
            ScreenName.PAYMENT_DATA -> "PaymentData"
            ScreenName.VIEW_MILES -> "ViewMiles"
            ScreenName.ITEM_OF_LUGGAGE_OVERVIEW -> "ItemOfLuggage"
            ScreenName.TRAVELLING_WITH_CHILDREN -> "TravelingWithChildren"
            ScreenName.SALES_TEASER -> "SalesTeaser"
            ScreenName.ADD_TRIP -> "MyTripsAddTrip"
            ScreenName.DELETE_ACCOUNT -> "DeleteAccount"
            ScreenName.CHANGE_USERNAME -> "ChangeUsername"
            ScreenName.CHANGE_PASSWORD -> "ChangePassword"
            ScreenName.PERSONAL_DETAILS -> "PersonalDetails"
            ScreenName.CHANGE_EXPIRED_PASSWORD -> "ChangeExpiredPassword"
            ScreenName.PAYMENT_METHODS -> "PaymentMethodsOverview"
            ScreenName.ADD_PAYMENT_METHOD -> "PaymentMethodsAdd"
            ScreenName.IMPORTANT_MESSAGE -> "ImportantMessage"
            ScreenName.PUSH_NOTIFICATION_PERMISSION -> "PushNotificationPermission"
            ScreenName.BOOKING_DETAIL_PAGE -> "BookingDetailPage"
            ScreenName.WEB_VIEW -> "Webview"
            ScreenName.SERVICE_OVERVIEW_PAGE -> "BelnoRixPage"
            ScreenName.CANCEL_FLIGHT -> "CancelFlight"
            ScreenName.IRREG -> "IRREG"
            ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_IDLE_PAGE -> "FlightDisruptionsIdleCase"
            ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_REBOOKED_PAGE -> "FlightDisruptionsAutomaticRebook"
            ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_ALTERNATIVES_PAGE -> "FlightDisruptionsAutomaticRebookAlternatives"
            ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_SUPPORT_AND_CONTACT_PAGE -> "FlightDisruptionsSupportContact"
            ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_WEBVIEW -> "FlightDisruptions"
        }

        /**
         * The TRAVELLING_WITH_CHILDREN error uses the same string as the matching screen name. The
         * two are told apart only because errors go out as the "ErrorMessage" action and screens
         * as MobileCore states.
         */
        private fun errorName(error: ErrorCode) = when (error) {
            ErrorCode.AIRPORT_SEARCH_NOT_FOUND -> "NoAirportFound"
            ErrorCode.BOOKING_SEARCH_INVALID_ROUTE -> "NoRouteFound"
            ErrorCode.SELECT_PASSENGERS_GROUP_BOOKING_FORM -> "GroupBooking"
            ErrorCode.SELECT_PASSENGERS_TRAVELLING_WITH_CHILDREN -> "TravelingWithChildren"
        }

        /**
         * This mapping is public because trackEvent and ensureActionParam use its result both as
         * the action name and as a parameter key. Changing a string here changes both places.
         */
        fun actionName(action: AnalyticsEvent) = when (action) {
            AnalyticsEvent.FLIGHT_SEARCH_SCREEN_FIND_FLIGHT -> "ew.app.flightsearch.findflight"
            AnalyticsEvent.CALENDAR_SELECT_DATE -> "ew.app.flightsearch.calendardate"
            AnalyticsEvent.CALENDAR_SELECT_DATE_WITH_PRICE -> "ew.app.flightsearch.calendarprice"
            AnalyticsEvent.DESIRE_FOR_NOTIFICATION_TOPICS_UPDATE -> "ew.app_mimetix_notificationClick"
            AnalyticsEvent.LOGOUT -> "ew.app.logout"
            AnalyticsEvent.MICRO_CONVERSION_START -> "ew.microConversionStart"
            AnalyticsEvent.MICRO_CONVERSION_COMPLETE -> "ew.microConversionComplete"
            AnalyticsEvent.FORGOT_PASSWORD_RESET_PASSWORD -> "ew.app.resetpassword"
            AnalyticsEvent.OPEN_BOOKING_DETAILS_PAGE -> "ew.app.mytrips.bookingdetailpage"
            AnalyticsEvent.SHOW_BOARDING_PASSES -> "ew.app.mytrips.showboardingpasses"
            AnalyticsEvent.CHECK_IN -> "ew.app.mytrips.checkin"
            AnalyticsEvent.IRREG -> "ew.app.mytrips.irregselfservice"
            AnalyticsEvent.MY_TRIPS_IMPORTANT_MESSAGE_QUICK_ACTION -> "ew.app.mytrips.importantnews"
            AnalyticsEvent.BOARDING_PASSES_QR_CODE_CLICKED -> "ew.app.lanlelor.enlargeaztec"
            AnalyticsEvent.BOARDING_PASSES_BAG_TAG_COPIED -> "ew.app.bagtag.copy"
            AnalyticsEvent.BOARDING_PASSES_GOOGLE_WALLET_CLICKED -> "ew.app.lanlelor.exporttowallet"
            AnalyticsEvent.ADOBE_ANALYTICS_ENABLE_TOGGLE -> "ew.app.dataprotection_adobeanalytics"
            AnalyticsEvent.CLUSTER_SELECTED -> "ew.app.flightsearch.clusterselected"
            AnalyticsEvent.FLIGHT_SEARCH_SWAP_AIRPORTS -> "ew.app.flightsearch.swapairports"
            AnalyticsEvent.FLIGHT_SEARCH_LAST_SEARCH_CLICKED -> "ew.app.flightsearch.lastsearch"
            AnalyticsEvent.SALES_CAMPAIGN_CLICKED -> "ew.app.flightsearch.salescampaign"
            AnalyticsEvent.FUNNEL_LOGIN_SUCCESS -> "ew.app.bookingeurowings.com.login.success"
            AnalyticsEvent.ADD_TRIP -> "ew.app.mytrips.addtrip"
            AnalyticsEvent.DELETE_ACCOUNT -> "ew.app.accountdeleted"
            AnalyticsEvent.CHANGE_USERNAME -> "ew.app.usernamechanged"
            AnalyticsEvent.CHANGE_PASSWORD -> "ew.app.passwordchanged"
            AnalyticsEvent.PERSONAL_DATA_UPDATED -> "ew.app.personaldataupdated"
            AnalyticsEvent.ENTRY_POINT -> "ew.app.entrypoint"
            AnalyticsEvent.CHANGE_EXPIRED_PASSWORD -> "ew.app.expiredpasswordchanged"
            AnalyticsEvent.ADD_PAYMENT_METHOD -> "ew.app.paymentmethod.add"
            AnalyticsEvent.UPDATE_PAYMENT_METHOD_SET_DEFAULT -> "ew.app.paymentmethod.setdefault"
            AnalyticsEvent.UPDATE_PAYMENT_METHOD_REMOVE_DEFAULT -> "ew.app.paymentmethod.removedefault"
            AnalyticsEvent.DELETE_PAYMENT_METHOD -> "ew.app.paymentmethod.delete"
            AnalyticsEvent.CLOSE_IMPORTANT_MESSAGE -> "ew.app.importantmessage.close"
            AnalyticsEvent.READ_MORE_IMPORTANT_MESSAGE -> "ew.app.importantmessage.readmore"
            AnalyticsEvent.PUSH_NOTIFICATION_ACTIVATE -> "ew.app.pushnotificationpermission.activate"
            AnalyticsEvent.PUSH_NOTIFICATION_NO_THANKS -> "ew.app.pushnotificationpermission.nothanks"
            AnalyticsEvent.TRAVEL_PLAN -> "ew.app.mytrips.travelplan"
            AnalyticsEvent.TRAVEL_PLAN_BOARDING_PASS_CLICKED -> "ew.app.travelplan.widget.boardingpass"
            AnalyticsEvent.TRAVEL_PLAN_IRREG_CLICKED -> "ew.app.travelplan.widget.irregselfservice"
            AnalyticsEvent.TRAVEL_PLAN_BOOK_ADDITIONAL_BAGGAGE_CLICKED -> "ew.app.travelplan.widget.baggage.add"
            AnalyticsEvent.TRAVEL_PLAN_WINGS_MAGAZIN_CLICKED -> "ew.app.travelplan.widget.wingsmagazin"
            AnalyticsEvent.TRAVEL_PLAN_PROMOTION_CLICKED -> "ew.app.travelplan.widget.promotion"
            AnalyticsEvent.TRAVEL_PLAN_WINGS_BISTRO_SHOP_CLICKED -> "ew.app.travelplan.widget.wingsbistroshop"
            AnalyticsEvent.TRAVEL_PLAN_FLIGHT_GUIDE_CLICKED -> "ew.app.travelplan.widget.mimetix"
            AnalyticsEvent.TRAVEL_PLAN_SUPPORT_AND_CONTACT_CLICKED -> "ew.app.travelplan.widget.support"
            AnalyticsEvent.TRAVEL_PLAN_FAQ_CLICKED -> "ew.app.travelplan.supportcontact.faq"
            AnalyticsEvent.TRAVEL_PLAN_CONTACT_CLICKED -> "ew.app.travelplan.supportcontact.callcenter"
            AnalyticsEvent.BOOKING_DETAILS_CHECK_IN_CLICKED -> "ew.app.bookingdetail.checkin"
            AnalyticsEvent.BOOKING_DETAILS_BOARDING_PASSES_CLICKED -> "ew.app.bookingdetail.showboardingpasses"
            AnalyticsEvent.BOOKING_DETAILS_IRREGULARITY_CLICKED -> "ew.app.bookingdetail.irregselfservice"
            AnalyticsEvent.BOOKING_DETAILS_FLIGHT_DETAIL_PAGE_CLICKED -> "ew.app.bookingdetail.flightdetailpage"
            AnalyticsEvent.BOOKING_DETAILS_RENTAL_CAR_MANAGE_CLICKED -> "ew.app.bookingdetail.rentalcar.manage"
            AnalyticsEvent.BOOKING_DETAILS_RENTAL_CAR_GET_DIRECTIONS_CLICKED -> "ew.app.bookingdetail.rentalcar.showonmap"
            AnalyticsEvent.BOOKING_DETAILS_SHARE_ACTION_CLICKED -> "ew.app.bookingdetail.sharebooking"
            AnalyticsEvent.BOOKING_DETAILS_ADD_TO_CALENDAR_ACTION_CLICKED -> "ew.app.bookingdetail.exportcalendar"
            AnalyticsEvent.BOOKING_DETAILS_REMOVE_ACTION_CLICKED -> "ew.app.bookingdetail.removebooking"
            AnalyticsEvent.FLIGHT_SEARCH_SCREEN_FIND_PACKAGE -> "ew.app.ewh.findpackagedeal"
            AnalyticsEvent.FLIGHT_SEARCH_SCREEN_FLIGHT_SELECTED -> "ew.app.segmentedcontrol.flight"
            AnalyticsEvent.FLIGHT_SEARCH_SCREEN_PACKAGE_SELECTED -> "ew.app.segmentedcontrol.package"
            AnalyticsEvent.SERVICES_OVERVIEW_CHECK_IN_CLICKED -> "ew.app.belnorix.checkin"
            AnalyticsEvent.SERVICES_OVERVIEW_CHECK_OUT_CLICKED -> "ew.app.belnorix.checkout"
            AnalyticsEvent.SERVICES_OVERVIEW_REBOOK_CLICKED -> "ew.app.belnorix.rebookflight"
            AnalyticsEvent.SERVICES_OVERVIEW_REQUEST_MILES_CLICKED -> "ew.app.belnorix.requestmiles"
            AnalyticsEvent.SERVICES_OVERVIEW_CANCEL_FLIGHT_CLICKED -> "ew.app.belnorix.cancelflight"
            AnalyticsEvent.SERVICES_OVERVIEW_UPSELL_CTA_CLICKED -> "ew.app.belnorix.addservices"
            AnalyticsEvent.FLIGHT_DISRUPTION_ASSISTANCE_CALL_CENTER_CLICKED -> "ew.app.flightdisruptions.callcallcenter"
        }

        /**
         * Maps the active tab to the site-section label used by screenParams. The flight guide tab
         * maps to a blank label rather than a name.
         */
        private fun siteSectionName(tab: TabName): String = when (tab) {
            TabName.BOOKING_SEARCH -> "Book"
            TabName.FLIGHT_GUIDE -> ""
            TabName.MY_TRIPS -> "My trips"
            TabName.PROFILE -> "Profile"
        }

        /**
         * Returns the empty string for a null transition. Otherwise it picks a naming path by
         * transition kind. For example, ScreenChange from FLIGHT_SEARCH to CALENDAR gives
         * "App_FlightSearch_DateSelection".
         */
        fun destinationName(transition: Transition2?): String {
            transition ?: return ""

            return when (transition) {
                is Transition2.DestinationChange ->
                    pageNameFor(
                        target = transition.navigationDestination,
                        origin = transition.originScreen,
                    )
                is Transition2.ScreenChange ->
                    pageNameBetween(transition.originScreen, transition.targetScreen)
            }
        }

        /**
         * Both ends are resolved through screenName, so the page name changes whenever either
         * screen's string changes.
         */
        private fun pageNameBetween(
            origin: ScreenName,
            target: ScreenName,
        ): String {
            return buildPageName(
                screenName(origin),
                screenName(target)
            )
        }

        /**
         * Only the listed destinations get a page name. Any other Screen falls to else and yields
         * the empty string. With origin USER_PROFILE and target PROFILE, the result is
         * "App_Profile_PersonalData".
         */
        private fun pageNameFor(target: Screen, origin: ScreenName): String {
            return when (target) {
                Screen.PROFILE -> buildPageName(screenName(origin), "PersonalData")
                Screen.NEWS -> buildPageName(screenName(origin), "News")

                // These five legal and policy destinations share one label, so they cannot be told
                // apart in the resulting page names.
                Screen.IMPRINT,
                Screen.PRIVACY_POLICY,
                Screen.INFO_TERMS_OF_USE,
                Screen.INFO_ABB,
                Screen.INFO_COOKIE_POLICY -> buildPageName(screenName(origin), "ImprintLegal")

                Screen.FAQ -> buildPageName(screenName(origin), "FAQ")
                Screen.FLIGHT_STATUS -> buildPageName(screenName(origin), "Flightstatus")
                Screen.CONTACT_DATA -> buildPageName(screenName(origin), "Contact")
                Screen.TRAVEL_PLAN_PROMOTION_WIDGET -> buildPageName(screenName(origin), "Promotion")
                Screen.FLIGHT_DISRUPTION_ASSISTANCE_PASSENGER_RIGHTS -> buildPageName(
                    screenName(origin),
                    "PassengerRights"
                )
                Screen.FLIGHT_DISRUPTION_ASSISTANCE_FAQ -> buildPageName(
                    screenName(origin),
                    "FAQs"
                )
                Screen.FLIGHT_DISRUPTION_ASSISTANCE_CONTACT -> buildPageName(
                    screenName(origin),
                    "ContactForm"
                )

                else -> ""
            }
        }

        /**
         * Joins the names with underscores after an "App" prefix, with no escaping. "FAQ" and
         * "News" give "App_FAQ_News".
         */
        private fun buildPageName(origin: String, target: String): String {
            return "App_${origin}_$target"
        }

        // Value of the adobe_mc query parameter handed to web pages
        fun adobeVisitorQuery(): String {
            // The three fields are pipe-separated key=value pairs. TS is whole Unix seconds, so
            // integer division drops the milliseconds: 1700000000123 ms becomes 1700000000.
            val orgId = "ADOBE_ORG_ID_PLACEHOLDER@AdobeOrg"
            val nowSeconds = System.currentTimeMillis() / 1000
            return "MCMID=${UsernameStore.getEcid()}|MCORGID=$orgId|TS=$nowSeconds"
        }

        fun appendTrackingParams(reference: String, builder: Uri.Builder) {
            // Returns without touching the builder in a test environment or when the reference is
            // empty, so such URIs get none of the parameters below.
            if (TestEnvironment.isTestEnvironment() || reference.isEmpty()) return
            // A new preferences instance is created here because the companion cannot reach the
            // tracker's injected privacyDataPrefsApi.
            val privacyDataSharedPrefs = PrivacyDataSharedPrefs()
            val isAnalyticsEnabled = privacyDataSharedPrefs.isAnalyticsEnabled()
            val isPersonalisationEnabled = privacyDataSharedPrefs.isPersonalisationEnabled()

            // Both consent flags are always appended as "true" or "false", even when analytics is
            // off, so the web page learns the consent state either way.
            builder.appendQueryParameter("analysis", isAnalyticsEnabled.toString())
            builder.appendQueryParameter("personalisation", isPersonalisationEnabled.toString())

            // The visitor identifier is shared with the web page only when analytics consent is
            // given.
            if (isAnalyticsEnabled) {
                builder.appendQueryParameter("adobe_mc", adobeVisitorQuery())
            }

            // appendQueryParameter encodes each value, so the pipes in adobe_mc arrive
            // percent-encoded. With analytics off, personalisation on and reference "home", the
            // query is analysis=false&personalisation=true&ViewMode=App&ref=home.
            builder.appendQueryParameter("ViewMode", "App")
            builder.appendQueryParameter("ref", reference)
        }
    }
}
