/*
 * Builds the NavDirections used to move between booking screens. The Factory companion turns plain
 * arguments into private data classes, and each one pairs a fixed action id from ViewIds with a
 * Bundle of its arguments. Callers only ever see the NavDirections interface. A new Bundle is
 * built each time arguments is read, so each object holds just its constructor values. Because the
 * directions are data classes, two requests with equal arguments compare equal.
 */
package mytrips.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravaren.v2.app.core.domain.model.BookingData
import app.resources.ViewIds
import java.io.Serializable

/**
 * Has no members of its own and serves as a namespace for the Factory companion and the private
 * direction classes.
 */
abstract class BookingNavDirections {
    companion object Factory {
        /**
         * Home takes no arguments, so a plain ActionOnlyNavDirections is enough and its arguments
         * bundle stays empty.
         */
        fun homeDirections(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.toHome)
        }

        fun bookingDetailsDirections(
            internalBookingCode: String,
            tourOperatorBookingCode: String?,
            lastName: String,
            isLinkedToAccount: Boolean
        ): NavDirections {
            return ToBookingDetailsDirections(
                internalBookingCode,
                tourOperatorBookingCode,
                lastName,
                isLinkedToAccount
            )
        }

        /**
         * bookingData defaults to null, so a web view can be opened with only a URL.
         */
        fun webViewDirections(
            urlToLoad: String,
            bookingData: BookingData? = null
        ): NavDirections {
            return ToEwWebViewDirections(
                urlToLoad,
                bookingData
            )
        }

        /**
         * BookingNavigator, the only caller shown, passes false for closeOnBackNavigation.
         */
        fun renriTixDirections(
            internalBookingCode: String,
            tourOperatorCode: String?,
            bookingType: String,
            lastName: String,
            journeyNumber: Int,
            closeOnBackNavigation: Boolean
        ): NavDirections {
            return ToRenriTixAssistanceDirections(
                internalBookingCode,
                tourOperatorCode,
                bookingType,
                lastName,
                journeyNumber,
                closeOnBackNavigation
            )
        }

        fun importantMessageDirections(
            id: Int,
            index: Int,
            headline: String,
            description: String
        ): NavDirections {
            return ToImportantMessageDirections(id, index, headline, description)
        }

        fun travelPlanDirections(
            bookingCode: String,
            bookingType: String
        ): NavDirections {
            return ToTravelPlanDirections(bookingCode, bookingType)
        }
    }

    /**
     * Each private class keeps its fields private, so arguments can only be set through the
     * Factory. The target destination reads the values back under these string keys, so a renamed
     * key no longer reaches it.
     */
    private data class ToBookingDetailsDirections(
        private val internalBookingCode: String,
        private val tourOperatorBookingCode: String?,
        private val lastName: String,
        private val isLinkedToAccount: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.toBookingDetailsFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("internalBookingCode", internalBookingCode)
                // tourOperatorBookingCode may be null; putString stores the null under the key
                // rather than dropping the key.
                putString("tourOperatorBookingCode", tourOperatorBookingCode)
                putString("lastName", lastName)
                putBoolean("isLinkedToAccount", isLinkedToAccount)
            }

        /**
         * Overrides the generated data-class toString so the text names the destination rather
         * than this class.
         */
        override fun toString(): String =
            "ToBookingDetailsFragment(internalBookingCode=" + internalBookingCode +
                ", tourOperatorBookingCode=" + tourOperatorBookingCode +
                ", lastName=" + lastName + ", isLinkedToAccount=" + isLinkedToAccount + ")"
    }

    private data class ToEwWebViewDirections(
        private val urlToLoad: String,
        private val bookingData: BookingData?
    ) : NavDirections {
        override val actionId: Int = ViewIds.toEwWebView
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("urlToLoad", urlToLoad)
                // The check tests the BookingData class, not the value, so every call uses the
                // same put method. Parcelable wins if both interfaces apply. If neither applies,
                // no bookingData key is written. A null bookingData is stored as a null entry.
                if (Parcelable::class.java.isAssignableFrom(BookingData::class.java)) {
                    putParcelable("bookingData", bookingData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(BookingData::class.java)) {
                    putSerializable("bookingData", bookingData as Serializable?)
                }
            }

        override fun toString(): String =
            "ToEwWebView(urlToLoad=" + urlToLoad + ", bookingData=" + bookingData + ")"
    }

    private data class ToRenriTixAssistanceDirections(
        private val internalBookingCode: String,
        private val tourOperatorCode: String?,
        private val bookingType: String,
        private val lastName: String,
        private val journeyNumber: Int,
        private val closeOnBackNavigation: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.toRenriTixAssistance
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("internalBookingCode", internalBookingCode)
                putString("tourOperatorCode", tourOperatorCode)
                putString("bookingType", bookingType)
                putString("lastName", lastName)
                // BookingNavigator passes 0 here when the trip has no affected journey number.
                putInt("journeyNumber", journeyNumber)
                putBoolean("closeOnBackNavigation", closeOnBackNavigation)
            }

        override fun toString(): String =
            "ToRenriTixAssistance(internalBookingCode=" + internalBookingCode +
                ", tourOperatorCode=" + tourOperatorCode + ", bookingType=" + bookingType +
                ", lastName=" + lastName + ", journeyNumber=" + journeyNumber +
                ", closeOnBackNavigation=" + closeOnBackNavigation + ")"
    }

    /**
     * id and index go into the bundle as given, with no range check.
     */
    private data class ToImportantMessageDirections(
        private val id: Int,
        private val index: Int,
        private val headline: String,
        private val description: String
    ) : NavDirections {
        override val actionId: Int = ViewIds.toImportantMessageFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("id", id)
                putInt("index", index)
                putString("headline", headline)
                putString("description", description)
            }

        override fun toString(): String =
            "ToImportantMessageFragment(id=" + id + ", index=" + index + ", headline=" + headline +
                ", description=" + description + ")"
    }

    /**
     * Carries only the booking code and booking type, with no last name or account flag.
     */
    private data class ToTravelPlanDirections(
        private val bookingCode: String,
        private val bookingType: String
    ) : NavDirections {
        override val actionId: Int = ViewIds.toTravelPlanFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("bookingCode", bookingCode)
                putString("bookingType", bookingType)
            }

        override fun toString(): String =
            "ToTravelPlanFragment(bookingCode=" + bookingCode + ", bookingType=" + bookingType + ")"
    }
}
