/*
 * Carries out booking-related user actions, either by moving the NavController to a destination or
 * by starting an Activity from an Intent. Most in-app moves go through BookingNavDirections and
 * navigateSafelyByDirections. Trips flagged isMultiJourney are sent away from booking details and
 * check-in to a web view that shows a localized message instead. The assistance action also checks
 * a feature flag and the trip's irregularity quick action to choose among three targets.
 */
package mytrips.navigation

import android.content.Context
import android.content.Intent
import androidx.navigation.NavController
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.app.core.presentation.customview.activity.EWWebViewFragment
import app.featureflag.FeatureFlag
import app.featureflag.FeatureResolver
import app.navigation.util.navigateSafelyByDirections
import app.navigation.util.navigateSafelyById
import app.resources.ResourceIds
import com.renrilor.android.R
import app.travel2.Trip
import app.travel2.UpcomingTripUiModel
import importantmessage.navigation.ImportantMessageNavigationData
import intents.createAppDetailsSettingsIntent
import intents.createContactIntent
import intents.createLoginIntent
import intents.createManageBookingIntent
import intents.createMessageIntent
import intents.createShareTextIntent
import app.travelplan.nav.TravelPlanFragmentDirections

class BookingNavigator(
    private val context: Context,
    private val navController: NavController
) : BookingActions {
    /**
     * Each navigator gets its own FeatureResolver, which is read only when opening assistance.
     */
    private val featureToggles = FeatureResolver()

    /**
     * The message text itself is passed as urlToLoad, with no BookingData, so the web view screen
     * receives the string in place of a URL.
     */
    private fun navigateToMessage(message: String) =
        navController.navigateSafelyByDirections(
            BookingNavDirections.webViewDirections(
                urlToLoad = message
            )
        )

    override fun goToAddTrip() = navController.navigateSafelyById(R.id.add_trip, null, null)

    override fun navigateToLogin() = context.startActivity(createLoginIntent(context = context))

    override fun openAppDetailsSettings() = context.startActivity(createAppDetailsSettingsIntent())

    override fun openNewsMessage(messageId: Int) =
        context.startActivity(createMessageIntent(messageId))

    override fun showImportantMessage(message: ImportantMessageNavigationData): Unit =
        navController.navigateSafelyByDirections(
            BookingNavDirections.importantMessageDirections(
                id = message.id,
                index = message.index,
                headline = message.headline,
                description = message.description
            )
        )

    /**
     * Requires an UpcomingTripUiModel, because the unchecked cast throws ClassCastException for
     * any other Trip. If a boarding pass group id is present it opens that group's details;
     * otherwise it opens the overview.
     */
    override fun openLinkedBooking(model: Trip) {
        val directions =
            (model as UpcomingTripUiModel).boardingPassQuickAction?.boardingPassGroupId?.let { passGroupId ->
                TravelPlanFragmentDirections.toBoardingPassDetails(passGroupId, true, true)
            } ?: TravelPlanFragmentDirections.toBoardingPassOverview(false, true)
        navController.navigateSafelyByDirections(directions)
    }

    /**
     * The context parameter shadows the class field, so the multi-journey message is resolved from
     * the caller's context. openCheckIn uses the constructor's context instead.
     */
    override fun openBookingDetails(model: Trip, context: Context) {
        if (model.isMultiJourney)
            navigateToMessage(context.getString(ResourceIds.travel2_multi_journey_msg))
        else
            navController.navigateSafelyByDirections(
                BookingNavDirections.bookingDetailsDirections(
                    internalBookingCode = model.bookingCode,
                    tourOperatorBookingCode = model.tourOperatorBookingCode,
                    lastName = model.lastName,
                    isLinkedToAccount = model.isLinkedToAccount
                )
            )
    }

    /**
     * Check-in loads the checkin deep-link page and passes the booking code, tour operator code
     * and last name as BookingData.
     */
    override fun openCheckIn(model: Trip) {
        if (model.isMultiJourney)
            navigateToMessage(context.getString(ResourceIds.travel2_checkin_unavailable))
        else
            navController.navigateSafelyByDirections(
                BookingNavDirections.webViewDirections(
                    urlToLoad = EWWebViewFragment.buildDeepLinkUri(EWWebViewFragment.DeepLinkPage.checkin)
                        .toString(),
                    bookingData = BookingData(
                        model.bookingCode,
                        model.tourOperatorBookingCode,
                        model.lastName
                    )
                )
            )
    }

    /**
     * Wraps the share intent in a system chooser with no title. The message is formatted with the
     * booking code first and the last name second.
     */
    override fun shareBooking(bookingCode: String, lastName: String): Unit =
        Intent.createChooser(
            createShareTextIntent(
                context.getString(
                    ResourceIds.travel2_sharing_message,
                    bookingCode,
                    lastName
                )
            ),
            null
        ).let { shareIntent ->
            context.startActivity(shareIntent)
        }

    override fun openHome(): Unit =
        navController.navigateSafelyByDirections(BookingNavDirections.homeDirections())

    /**
     * There are three outcomes. With the flag on and an upcoming trip, the in-app assistance
     * screen opens. Otherwise, a confirmation id from the irregularity action starts the
     * manage-booking activity, and without one the editItinerary web page opens.
     */
    override fun openRenriTixAssistance(model: Trip) {
        if (featureToggles.isFeatureEnabled(FeatureFlag.RenriTixAssistance)
            && model is UpcomingTripUiModel
        ) {
            // journeyNumber falls back to 0 when there is no irregularity action or it has no
            // affected journey number.
            navController.navigateSafelyByDirections(
                BookingNavDirections.renriTixDirections(
                    internalBookingCode = model.bookingCode,
                    tourOperatorCode = model.tourOperatorBookingCode,
                    bookingType = model.bookingType,
                    lastName = model.lastName,
                    journeyNumber = model.irregQuickAction?.affectedJourneyNumber ?: 0,
                    closeOnBackNavigation = false
                )
            )
        } else {
            // The safe cast yields null for trips that are not UpcomingTripUiModel, so those trips
            // always take the web view branch.
            val confirmationId = (model as? UpcomingTripUiModel)?.irregQuickAction?.confirmationId
            if (confirmationId == null)
                // Unlike check-in, this web view gets BookingData with the tour operator code set
                // to null.
                navController.navigateSafelyByDirections(
                    BookingNavDirections.webViewDirections(
                        urlToLoad = EWWebViewFragment.buildDeepLinkUri(EWWebViewFragment.DeepLinkPage.editItinerary)
                            .toString(),
                        bookingData = BookingData(
                            model.bookingCode,
                            null,
                            model.lastName
                        )
                    )
                )
            else
                context.startActivity(
                    createManageBookingIntent(
                        model.bookingCode,
                        model.lastName,
                        confirmationId
                    )
                )
        }
    }

    override fun openTravelPlan(bookingCode: String, bookingType: String) {
        navController.navigateSafelyByDirections(
            BookingNavDirections.travelPlanDirections(
                bookingCode = bookingCode,
                bookingType = bookingType
            )
        )
    }

    override fun openSupport() {
        context.startActivity(
            createContactIntent()
        )
    }
}
