/*
 * Rebuilds the airport picker's navigation arguments from a Bundle by reading each key by name and
 * filling in a fixed default wherever a key is absent. Only streamId is required. The departure
 * flag, the nav-toggle flag and the other airport all have fallbacks, so a Bundle holding just
 * streamId is enough.
 */
package app.selectairport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.bravaren.v2.app.core.domain.model.Airport
import java.io.Serializable

data class SelectAirportFragmentArgs(
    val streamId: String,
    val isDepartureAirport: Boolean,
    val otherAirport: Airport?,
    val isResponsibleForNavToggle: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SelectAirportFragmentArgs {
            // The class loader is set before any read so that the Airport value in the Bundle can
            // be unparcelled with this app's classes.
            bundle.classLoader = SelectAirportFragmentArgs::class.java.classLoader
            
            val streamId: String
            // streamId must be present and non-null. A missing key and a null value each throw
            // IllegalArgumentException, with a different message for each case.
            if (bundle.containsKey("streamId")) {
                val string = bundle.getString("streamId")
                if (string != null) {
                    streamId = string
                } else {
                    throw IllegalArgumentException("Argument \"streamId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"streamId\" is missing and does not have an android:defaultValue")
            }
            
            val isDepartureAirport: Boolean
            if (bundle.containsKey("isDepartureAirport")) {
                isDepartureAirport = bundle.getBoolean("isDepartureAirport")
            } else {
                // An absent key means the picker is choosing the departure airport.
                isDepartureAirport = true
            }
            
            val otherAirport: Airport?
            if (bundle.containsKey("otherAirport")) {
                // The check tests the Airport class, not the stored value, so it gives the same
                // answer on every call. A null stored value passes through the cast as null.
                if (Parcelable::class.java.isAssignableFrom(Airport::class.java) || Serializable::class.java.isAssignableFrom(Airport::class.java)) {
                    otherAirport = bundle.get("otherAirport") as Airport?
                } else {
                    throw UnsupportedOperationException(Airport::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                otherAirport = null
            }
            
            val isResponsibleForNavToggle: Boolean
            if (bundle.containsKey("isResponsibleForNavToggle")) {
                isResponsibleForNavToggle = bundle.getBoolean("isResponsibleForNavToggle")
            } else {
                // When the caller does not say otherwise, this screen is not responsible for the
                // nav toggle.
                isResponsibleForNavToggle = false
            }
            
            return SelectAirportFragmentArgs(streamId, isDepartureAirport, otherAirport, isResponsibleForNavToggle)
        }
    }
}
