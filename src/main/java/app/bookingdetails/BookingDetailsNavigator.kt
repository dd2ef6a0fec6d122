/*
 * Turns BookingDetailsAction values from the booking details fragment into navigation.
 * handleDestination is the single public entry, and it sends each action to a private helper. Most
 * helpers build a NavDirections through BookingDetailsDirections and pass it to
 * navigateSafelyByDirections on the fragment's NavController. The share, map-address and one
 * manage-booking case start activities from intents built elsewhere. Check-in branches on whether
 * the booking spans several journeys, and the RenriTix route branches on a feature flag and a
 * confirmation id, to choose between a dedicated destination, the web view destination and an
 * external activity.
 */
package app.bookingdetails

import android.content.Intent
import androidx.navigation.fragment.findNavController
import app.featureflag.FeatureFlag
import app.featureflag.FeatureResolver
import app.flightinfo.FlightInfoBookingIdentifier
import app.navigation.util.navigateSafelyByDirections
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.app.core.presentation.customview.activity.EWWebViewFragment
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsAction
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem2 as FlightInfoQuickActionUiModel
import com.bravaren.v2.feature.bookingdetails.presentation.fragment.BookingDetailsFragment
import com.renrilor.android.R
import intents.createMapIntent
import intents.createManageBookingIntent
import intents.createShareTextIntent

/**
 * Holds only the fragment; the NavController is looked up again on each navigation rather than
 * cached.
 */
class BookingDetailsNavigator(
    private val fragment: BookingDetailsFragment
) {
    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so the
     * navigator must be built after attachment, and the captured context is reused afterwards.
     */
    private val context = fragment.requireContext()
    /**
     * A fresh resolver is made for each navigator; the flag is read only when an IrregSelfService
     * action is handled.
     */
    private val featureChecker = FeatureResolver()

    private fun navigateUp() {
        navController().navigateUp()
    }

    private fun navController() = fragment.findNavController()

    private fun navigateToBoardingPassDetails(boardingPassGroupId: String?) {
        // Without a group id the overview of all boarding passes is shown
        val directions = boardingPassGroupId?.let {
            BookingDetailsDirections.toBoardingPassDetails(
                boardingPassGroupId = it,
                closeOnBackNavigation = false, popToMyTripsOnClose = true
            )
        }
            ?: BookingDetailsDirections.toBoardingPassOverview(
                syncAccountBookings = false,
                popToMyTripsOnClose = true,
                showBackButton = true
            )
        // Either branch yields a NavDirections, so one call covers both the details route and the
        // overview route.
        navController().navigateSafelyByDirections(directions)
    }

    private fun navigateToMessage(message: String) {
        val directions = BookingDetailsDirections.toEwWebView(message)
        navController().navigateSafelyByDirections(directions)
    }

    private fun navigateToCheckIn(identifier: FlightInfoBookingIdentifier) {
        // A multi-journey booking never reaches the check-in page; the web view gets the
        // agent-change message text instead.
        if (identifier.isMultiJourney) {
            navigateToMessage(fragment.getString(R.string.calendar_change_by_agent_message))
        } else {
            // Builds the check-in deep link and sends it with booking code, tour operator code and
            // last name packed into BookingData.
            val url = EWWebViewFragment.buildDeepLinkUri(EWWebViewFragment.DeepLinkPage.checkin).toString()
            val bookingData = BookingData(
                identifier.bookingCode,
                identifier.tourOperatorBookingCode,
                identifier.lastname,
            )
            val directions = BookingDetailsDirections.toEwWebView(url, bookingData)
            navController().navigateSafelyByDirections(directions)
        }
    }

    private fun navigateToRenriTix(
        bookingCode: String,
        tourOperatorCode: String?,
        lastName: String,
        confirmationId: String?,
        bookingType: String,
        journeyNumber: Int
    ) {
        // With the flag on, confirmationId is ignored and the assistance destination opens with
        // closeOnBackNavigation true. With the flag off, confirmationId picks between the
        // edit-itinerary web page when it is null and the manage-booking activity otherwise.
        if (featureChecker.isFeatureEnabled(FeatureFlag.RenriTixAssistance)) {
            val directions =
                BookingDetailsDirections.toRenriTixAssistance(
                    internalBookingCode = bookingCode,
                    tourOperatorCode = tourOperatorCode,
                    bookingType = bookingType,
                    lastName = lastName,
                    journeyNumber = journeyNumber,
                    closeOnBackNavigation = true
                )
            navController().navigateSafelyByDirections(directions)
        } else {
            if (confirmationId == null) {
                val url =
                    EWWebViewFragment.buildDeepLinkUri(EWWebViewFragment.DeepLinkPage.editItinerary).toString()
                // Here the tour operator code is passed as null, unlike the check-in path, which
                // forwards it.
                val bookingData = BookingData(bookingCode, null, lastName)
                val directions = BookingDetailsDirections.toEwWebView(url, bookingData)
                navController().navigateSafelyByDirections(directions)
            } else {
                // For example, with the flag off and confirmationId "X1", the intent gets
                // bookingCode, lastName and "X1", and it is started without the NavController.
                context.startActivity(createManageBookingIntent(bookingCode, lastName, confirmationId))
            }
        }
    }

    private fun openUrlInBrowser(address: String) {
        // The address goes to createMapIntent, and the activity is started directly, with no
        // chooser.
        context.startActivity(createMapIntent(address))
    }

    private fun navigateToDefaultMessage() {
        // Used for Retry: the default error text is shown through the same web view route as other
        // messages.
        navigateToMessage(context.getString(R.string.default_error_msg))
    }

    private fun navigateToBelnoRix(
        flightInfo: BookingDetailsItem.FlightInfo
    ) {
        // Requires at least one Services quick action on the card, since first throws
        // NoSuchElementException otherwise. Every booking field sent comes from that action's
        // identifier, not from the card.
        val serviceItem = flightInfo.quickActions.first { it is FlightInfoQuickActionUiModel.Services } as FlightInfoQuickActionUiModel.Services
        navController().navigateSafelyByDirections(
            BookingDetailsDirections.toBelnoRix(
                bookingCode = serviceItem.bookingIdentifier.bookingCode,
                bookingType = serviceItem.bookingIdentifier.bookingType,
                lastName = serviceItem.bookingIdentifier.lastname,
                tourOperatorBookingCode = serviceItem.bookingIdentifier.tourOperatorBookingCode,
                journeyNumber = serviceItem.bookingIdentifier.journeyNumber
            )
        )
    }

    private fun shareBooking(bookingCode: String, bookingLastName: String) {
        // bookingCode and bookingLastName fill the string resource's format arguments, in that
        // order.
        val shareBookingText =
            context.getString(R.string.share_booking_text, bookingCode, bookingLastName)
        // Wrapped in a chooser with a null title, so the system picker appears instead of a
        // default share target.
        context.startActivity(Intent.createChooser(createShareTextIntent(shareBookingText), null))
    }

    /**
     * The else branch means any action type not listed here is silently ignored rather than
     * rejected.
     */
    fun handleDestination(destination: BookingDetailsAction) {
        when (destination) {
            // Dismiss is matched by equality rather than by type, unlike the other branches.
            BookingDetailsAction.Dismiss                   -> navigateUp()
            is BookingDetailsAction.LanleLor         -> navigateToBoardingPassDetails(destination.boardingPassGroupId)
            is BookingDetailsAction.CheckIn                -> navigateToCheckIn(destination.bookingIdentifier)
            is BookingDetailsAction.IrregSelfService   -> navigateToRenriTix(
                destination.bookingCode,
                destination.tourOperatorCode,
                destination.lastname,
                destination.confirmationId,
                destination.bookingType,
                destination.journeyNumber
            )

            is BookingDetailsAction.RentalCarGetDirections -> openUrlInBrowser(destination.address)
            is BookingDetailsAction.Service                -> navigateToBelnoRix(destination.flightInfoCard)
            is BookingDetailsAction.Share                  -> shareBooking(destination.bookingCode, destination.bookingLastName)
            is BookingDetailsAction.Retry                  -> navigateToDefaultMessage()
            else            -> Unit
        }
    }
}
