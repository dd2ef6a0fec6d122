/*
 * Builds NavDirections for the actions that leave the travel plan screen. Each companion factory
 * wraps its arguments in a private data class. That class's actionId names the navigation action,
 * and its arguments getter packs the fields into a new Bundle under fixed keys. A caller passes
 * the result to a NavController, which reads both properties, so the receiving screens must read
 * the same key names. Two actions carry no arguments and use ActionOnlyNavDirections.
 */
package app.travelplan.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.R
import com.bravaren.v2.app.core.domain.model.BookingData
import java.io.Serializable

class TravelPlanFragmentDirections private constructor() {
  /**
   * Both trailing flags default to false, so toBoardingPassOverview(true) gives a Bundle with
   * syncAccountBookings true and the other two keys false.
   */
  private data class ToBoardingPassOverview(
    public val syncAccountBookings: Boolean,
    public val popToMyTripsOnClose: Boolean = false,
    public val showBackButton: Boolean = false
  ) : NavDirections {
    override public val actionId: Int = R.id.to_boarding_pass_overview

    override public val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on each read, so editing a returned Bundle does not change later
        // reads.
        val result = Bundle()
        result.putBoolean("syncAccountBookings", this.syncAccountBookings)
        result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
        result.putBoolean("showBackButton", this.showBackButton)
        return result
      }
  }

  private data class ToBoardingPassDetails(
    public val boardingPassGroupId: String,
    public val closeOnBackNavigation: Boolean,
    public val popToMyTripsOnClose: Boolean
  ) : NavDirections {
    override public val actionId: Int = R.id.to_boarding_pass_details

    override public val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("boardingPassGroupId", this.boardingPassGroupId)
        result.putBoolean("closeOnBackNavigation", this.closeOnBackNavigation)
        result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
        return result
      }
  }

  private data class ToRenriTixAssistance(
    public val internalBookingCode: String,
    public val tourOperatorCode: String?,
    public val bookingType: String,
    public val lastName: String,
    public val journeyNumber: Int,
    public val closeOnBackNavigation: Boolean
  ) : NavDirections {
    /**
     * This class navigates through the to_flight_disruption_assistance action.
     */
    override public val actionId: Int = R.id.to_flight_disruption_assistance

    override public val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("internalBookingCode", this.internalBookingCode)
        // tourOperatorCode may be null; putString still writes the key, with a null value.
        result.putString("tourOperatorCode", this.tourOperatorCode)
        result.putString("bookingType", this.bookingType)
        result.putString("lastName", this.lastName)
        result.putInt("journeyNumber", this.journeyNumber)
        result.putBoolean("closeOnBackNavigation", this.closeOnBackNavigation)
        return result
      }
  }

  private data class ToEwWebView(
    public val urlToLoad: String,
    public val bookingData: BookingData?
  ) : NavDirections {
    override public val actionId: Int = R.id.to_ew_web_view

    override public val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("urlToLoad", this.urlToLoad)
        // The type check picks how BookingData is stored: as Parcelable first, otherwise as
        // Serializable. If BookingData is neither, the bookingData key is left out and only
        // urlToLoad is sent.
        if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
          result.putParcelable("bookingData", this.bookingData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
          result.putSerializable("bookingData", this.bookingData as Serializable?)
        }
        return result
      }
  }

  private data class ToFeedbackFragment(
    public val lorroviaFormId: String,
    public val navDestinationIdWhenClosed: Int
  ) : NavDirections {
    override public val actionId: Int = R.id.to_feedback_fragment

    override public val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Order of the puts has no effect, since both values are read back by key.
        result.putInt("navDestinationIdWhenClosed", this.navDestinationIdWhenClosed)
        result.putString("lorroviaFormId", this.lorroviaFormId)
        return result
      }
  }

  companion object {
    @JvmStatic
    public fun toDefaultActionOne(): NavDirections = ActionOnlyNavDirections(R.id.default_action_one)

    @JvmStatic
    public fun toDefaultActionTwo(): NavDirections = ActionOnlyNavDirections(R.id.default_action_two)

    @JvmStatic
    public fun toBoardingPassOverview(
      syncAccountBookings: Boolean,
      popToMyTripsOnClose: Boolean = false,
      showBackButton: Boolean = false,
    ): NavDirections = ToBoardingPassOverview(syncAccountBookings, popToMyTripsOnClose, showBackButton)

    @JvmStatic
    public fun toBoardingPassDetails(
      boardingPassGroupId: String,
      closeOnBackNavigation: Boolean,
      popToMyTripsOnClose: Boolean,
    ): NavDirections = ToBoardingPassDetails(boardingPassGroupId, closeOnBackNavigation,
        popToMyTripsOnClose)

    /**
     * Four of these parameters are Strings, so swapping two positional arguments still compiles;
     * named arguments keep them apart.
     */
    @JvmStatic
    public fun toRenriTixAssistance(
      internalBookingCode: String,
      tourOperatorCode: String?,
      bookingType: String,
      lastName: String,
      journeyNumber: Int,
      closeOnBackNavigation: Boolean,
    ): NavDirections = ToRenriTixAssistance(internalBookingCode, tourOperatorCode,
        bookingType, lastName, journeyNumber, closeOnBackNavigation)

    @JvmStatic
    public fun toEwWebView(urlToLoad: String, bookingData: BookingData?): NavDirections =
        ToEwWebView(urlToLoad, bookingData)

    @JvmStatic
    public fun toFeedbackFragment(lorroviaFormId: String, navDestinationIdWhenClosed: Int):
        NavDirections = ToFeedbackFragment(lorroviaFormId, navDestinationIdWhenClosed)
  }
}
