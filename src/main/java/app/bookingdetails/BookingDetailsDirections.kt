/*
 * Builds navigation requests for the booking details screen. Each companion factory wraps its
 * arguments in a private data class that implements NavDirections, pairing a fixed action id with
 * a Bundle of those arguments. Callers only ever see the NavDirections interface, so the concrete
 * classes and their Bundle keys stay inside this file. The Bundle is rebuilt on every read of
 * arguments. Its string keys are the only link between these values and whatever reads the Bundle,
 * so a renamed key changes what the reader finds.
 */
package app.bookingdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravaren.v2.app.core.domain.model.BookingData
import com.renrilor.android.R
import java.io.Serializable

/**
 * Cannot be created, because it is abstract and its constructor is private, so all use goes
 * through the companion factories.
 */
abstract class BookingDetailsDirections private constructor() {

    companion object {

        /**
         * The group id must be non-null here; callers without an id use the overview route
         * instead.
         */
        fun toBoardingPassDetails(boardingPassGroupId: String, closeOnBackNavigation: Boolean, popToMyTripsOnClose: Boolean): NavDirections = ToBoardingPassDetailsDirections(boardingPassGroupId, closeOnBackNavigation, popToMyTripsOnClose)


        fun toBoardingPassOverview(syncAccountBookings: Boolean, popToMyTripsOnClose: Boolean, showBackButton: Boolean): NavDirections = ToBoardingPassOverviewDirections(syncAccountBookings, popToMyTripsOnClose, showBackButton)


        /**
         * bookingData defaults to null, so a URL-only call still writes a bookingData key holding
         * null whenever the Parcelable or Serializable branch applies.
         */
        fun toEwWebView(urlToLoad: String, bookingData: BookingData? = null): NavDirections = ToEwWebViewDirections(urlToLoad, bookingData)


        /**
         * tourOperatorCode is the only nullable parameter; putString stores it even when null, so
         * its key is always present.
         */
        fun toRenriTixAssistance(internalBookingCode: String, tourOperatorCode: String?, bookingType: String, lastName: String, journeyNumber: Int, closeOnBackNavigation: Boolean): NavDirections = ToRenriTixAssistanceDirections(internalBookingCode, tourOperatorCode, bookingType, lastName, journeyNumber, closeOnBackNavigation)


        fun toBelnoRix(bookingCode: String, bookingType: String, lastName: String, tourOperatorBookingCode: String?, journeyNumber: Int): NavDirections = ToBelnoRixDirections(bookingCode, bookingType, lastName, tourOperatorBookingCode, journeyNumber)
    }

    /**
     * Data-class equality compares all three fields, so two requests with the same values are
     * equal; the properties are private, so only arguments and toString expose them.
     */
    private data class ToBoardingPassDetailsDirections(private val boardingPassGroupId: String, private val closeOnBackNavigation: Boolean, private val popToMyTripsOnClose: Boolean) : NavDirections {
        /**
         * Fixed for the class and assigned once, when the object is built.
         */
        override val actionId: Int = R.id.toBoardingPassDetails

        /**
         * A new Bundle is built on each access, so changes a caller makes to one returned Bundle
         * never show up in later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("boardingPassGroupId", this.boardingPassGroupId)
                result.putBoolean("closeOnBackNavigation", this.closeOnBackNavigation)
                result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
                return result
            }

        /**
         * Replaces the data-class toString so the printed name drops the Directions suffix.
         */
        override fun toString(): String =
            "ToBoardingPassDetails(boardingPassGroupId=" + boardingPassGroupId + ", closeOnBackNavigation=" + closeOnBackNavigation +
                ", popToMyTripsOnClose=" + popToMyTripsOnClose + ")"
    }

    private data class ToBoardingPassOverviewDirections(private val syncAccountBookings: Boolean, private val popToMyTripsOnClose: Boolean, private val showBackButton: Boolean) : NavDirections {
        override val actionId: Int = R.id.toBoardingPassOverview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("syncAccountBookings", this.syncAccountBookings)
                result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
                result.putBoolean("showBackButton", this.showBackButton)
                return result
            }

        override fun toString(): String =
            "ToBoardingPassOverview(syncAccountBookings=" + syncAccountBookings + ", popToMyTripsOnClose=" + popToMyTripsOnClose +
                ", showBackButton=" + showBackButton + ")"
    }

    /**
     * Only this route carries a non-primitive, non-String value.
     */
    private data class ToEwWebViewDirections(private val urlToLoad: String, private val bookingData: BookingData?) : NavDirections {
        override val actionId: Int = R.id.toEwWebView

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("urlToLoad", this.urlToLoad)
                // BookingData is stored either as Parcelable or as Serializable, whichever it implements
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
                    // The check is made on the BookingData class, not on the value, so a null
                    // bookingData still takes this branch and is stored as null.
                    result.putParcelable("bookingData", this.bookingData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
                    // Reached only when BookingData is not Parcelable; if it is neither, no
                    // bookingData key is written and the Bundle holds only urlToLoad.
                    result.putSerializable("bookingData", this.bookingData as Serializable?)
                }
                return result
            }

        override fun toString(): String =
            "ToEwWebView(urlToLoad=" + urlToLoad + ", bookingData=" + bookingData + ")"
    }

    /**
     * Unlike the Belno route, this one also carries closeOnBackNavigation, and it stores the
     * booking code under internalBookingCode.
     */
    private data class ToRenriTixAssistanceDirections(private val internalBookingCode: String, private val tourOperatorCode: String?, private val bookingType: String, private val lastName: String, private val journeyNumber: Int, private val closeOnBackNavigation: Boolean) : NavDirections {
        override val actionId: Int = R.id.toRenriTixAssistance

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("internalBookingCode", this.internalBookingCode)
                result.putString("tourOperatorCode", this.tourOperatorCode)
                result.putString("bookingType", this.bookingType)
                result.putString("lastName", this.lastName)
                // journeyNumber is stored as an Int, not a String, so the reader must fetch it
                // with the matching Int getter.
                result.putInt("journeyNumber", this.journeyNumber)
                result.putBoolean("closeOnBackNavigation", this.closeOnBackNavigation)
                return result
            }

        override fun toString(): String =
            "ToRenriTixAssistance(internalBookingCode=" + internalBookingCode + ", tourOperatorCode=" + tourOperatorCode +
                ", bookingType=" + bookingType + ", lastName=" + lastName + ", journeyNumber=" + journeyNumber +
                ", closeOnBackNavigation=" + closeOnBackNavigation + ")"
    }

    /**
     * Carries the same booking fields as the RenriTix route but under different keys, bookingCode
     * and tourOperatorBookingCode, and with no back-navigation flag.
     */
    private data class ToBelnoRixDirections(private val bookingCode: String, private val bookingType: String, private val lastName: String, private val tourOperatorBookingCode: String?, private val journeyNumber: Int) : NavDirections {
        override val actionId: Int = R.id.toBelnoRix

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("bookingCode", this.bookingCode)
                result.putString("bookingType", this.bookingType)
                result.putString("lastName", this.lastName)
                // Nullable, so it is stored as a null String when the booking has no tour operator
                // code.
                result.putString("tourOperatorBookingCode", this.tourOperatorBookingCode)
                result.putInt("journeyNumber", this.journeyNumber)
                return result
            }

        /**
         * The printed form includes lastName, so anything that logs this object also logs the
         * passenger name.
         */
        override fun toString(): String =
            "ToBelnoRix(bookingCode=" + bookingCode + ", bookingType=" + bookingType + ", lastName=" + lastName +
                ", tourOperatorBookingCode=" + tourOperatorBookingCode + ", journeyNumber=" + journeyNumber + ")"
    }
}
